package com.dradaDex.utils.reflect;

import com.dradaDex.utils.log.ScreenFileLogger;
import com.dradaDex.utils.log.ScreenFileLoggerFactory;
import com.dradaDex.utils.sys.SystemTools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Utility class to determine the Java version of class files contained
 * in the file system.
 */
public class ClassFileVersionTool
{
	/**
	 * A null info is reported as a bad magic number rather than an error. I/O failures are
	 * reported by the callers.
	 */
	private static void printInfo(final String name, final ClassVersionInfo info,
	                              final ScreenFileLogger out)
	{
		if (info == null)
		{
			out.println(name + ": Invalid magic number. Not a class file?");
		}
		else
		{
			out.println(name + ": " +
					info.majorClassVersion + "." + info.minorClassVersion +
					" (Java " + info.reqJavaVersion + ")");
		}
	}

	private static void procClass(final File classfile, final ScreenFileLogger out)
	{
		try
		{
			ClassVersionInfo verInfo = SystemTools.getClassVersionInfo(classfile);
			printInfo(classfile.getName(), verInfo, out);
		}
		catch (IOException e)
		{
			out.println(classfile.getName() + ": Error during processing (" +
					e.getMessage() + ").");
		}
	}

	private static void procZip(final File archive, final ScreenFileLogger out)
	{
		out.println();
		out.println("Archive \"" + archive.getAbsolutePath() + "\":");
		out.incIndentLevel();

		try
		{
			ZipFile zip = new ZipFile(archive, ZipFile.OPEN_READ);

			try
			{
				int skippedSubArchives = 0;

				List<ZipEntry> classes = new ArrayList<ZipEntry>();

				for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); )
				{
					ZipEntry entry = entries.nextElement();

					if (entry.isDirectory())
					{
						continue;
					}

					// Lower-cased so extensions match in any case, e.g. Foo.CLASS or LIB.JAR.
					String name = entry.getName().toLowerCase();

					if (name.endsWith(".jar") || name.endsWith(".zip"))
					{
						// Nested archives are only counted, never opened.
						skippedSubArchives++;
					}
					else if (name.endsWith(".class"))
					{
						classes.add(entry);
					}
				}

				// Sorted by entry name so the output does not depend on the order in which the
				// archive stores its entries.
				Collections.sort(classes, new Comparator<ZipEntry>()
				{
					public int compare(final ZipEntry ze1, final ZipEntry ze2)
					{
						return ze1.getName().compareTo(ze2.getName());
					}
				});

				if (skippedSubArchives > 0)
				{
					out.println("Skipped archives within archive: " + skippedSubArchives + ".");
				}

				for (ZipEntry entry : classes)
				{
					InputStream in = zip.getInputStream(entry);

					try
					{
						ClassVersionInfo version = ClassTools.getClassVersionInfo(in);
						printInfo(entry.getName(), version, out);
					}
					finally
					{
						in.close();
					}
				}
			}
			finally
			{
				// Closes the archive even when reading an entry throws.
				zip.close();
			}
		}
		catch (IOException e)
		{
			out.println("Error processing archive: " + e.getMessage());
		}

		// Placed after the catch so the indent opened above is undone on both the normal path and
		// the IOException path.
		out.decIndentLevel();
	}

	private static void procDir(final File dir, final boolean recursive,
	                            final ScreenFileLogger out)
	{
		out.println();
		out.println("Directory \"" + dir.getAbsolutePath() + "\":");
		out.incIndentLevel();

		List<File> subDirs = new ArrayList<File>();
		List<File> archives = new ArrayList<File>();
		List<File> classes = new ArrayList<File>();

		int skippedSubDirs = 0;
		File[] files = dir.listFiles();

		// A directory that cannot be read lists as null: it is reported and the run goes on.
		if (files == null)
		{
			out.println("Error processing directory: its contents cannot be listed.");
			files = new File[0];
		}

		for (File file : files)
		{
			String name = file.getName().toLowerCase();

			// Directories are tested first, so a directory named like x.jar is treated as a
			// directory, not as an archive.
			if (file.isDirectory())
			{
				if (recursive)
				{
					subDirs.add(file);
				}
				else
				{
					skippedSubDirs++;
				}
			}
			else if (name.endsWith(".jar") || name.endsWith(".zip"))
			{
				archives.add(file);
			}
			else if (name.endsWith(".class"))
			{
				classes.add(file);
			}
		}

		// Sorting keeps the listing order stable. Loose class files print first, then archives,
		// then subdirectories.
		Collections.sort(subDirs);
		Collections.sort(archives);
		Collections.sort(classes);

		if (skippedSubDirs > 0)
		{
			out.println("Recursive processing not enabled." +
					" Skipped subdirectories: " + skippedSubDirs + ".");
		}

		for (File classfile : classes)
		{
			procClass(classfile, out);
		}

		for (File archive : archives)
		{
			procZip(archive, out);
		}

		for (File subDir : subDirs)
		{
			procDir(subDir, recursive, out);
		}

		out.decIndentLevel();
	}

	/**
	 * Determines the Java version required to execute the classes contained in the
	 * class files specified by {@code path}.
	 * <br>
	 * Any non-class files will be ignored.
	 *
	 * @param path      The path to a file or a directory. If a ZIP or JAR file is
	 *                  specified, all class contained within the archive will be
	 *                  processed. Any contained ZIP or JAR files will be ignored.
	 * @param recursive If {@code path} is a directory, it will considered for
	 *                  recursive processing if {@code recursive} is set to <b>true</b>.
	 *                  If {@code path} specifies a class, ZIP or JAR file, then
	 *                  the {@code recursive} parameter is irrelevant.
	 */
	public static void exec(final String path, final boolean recursive)
	{
		// Argument problems are printed directly, before any logger is created.
		if (path == null)
		{
			System.out.println("No path specified (null). Cannot continue.");
			return;
		}

		File file = new File(path);

		if (!file.exists())
		{
			System.out.println(file.getAbsolutePath() + " does not exist. Cannot continue.");
			return;
		}

		ScreenFileLogger out = ScreenFileLoggerFactory.createLogger();

		out.println("Processing " + path + ".");
		out.incIndentLevel();

		String name = file.getName().toLowerCase();

		if (file.isDirectory())
		{
			procDir(file, recursive, out);
		}
		else if (name.endsWith(".jar") || name.endsWith(".zip"))
		{
			procZip(file, out);
		}
		else if (name.endsWith(".class"))
		{
			procClass(file, out);
		}
		else
		{
			out.println("This file is not a dir, zip, jar or class file.");
		}

		out.decIndentLevel();
		out.print("Done.");
	}

	private static void printUsage()
	{
		System.out.println();
		System.out.println("Usage: java -cp target/classes com.dradaDex.utils.reflect.ClassFileVersionTool [-R] PATH");
		System.out.println("    * PATH must be an existing class file, a directory, a ZIP-file or a JAR-file.");
		System.out.println("    * If PATH is a directory and -R is specified, all subdirectories will be");
		System.out.println("      processed recursively. Otherwise only class files contained directly in the");
		System.out.println("      specified directory will be processed.");
	}

	/**
	 * Main entry point for the {@link ClassFileVersionTool} program.
	 *
	 * @param args The command line arguments (see usage).
	 */
	public static void main(final String[] args)
	{
		if (args == null || args.length < 1 || 2 < args.length)
		{
			printUsage();
			return;
		}

		String path;
		boolean recursive;

		if (2 == args.length)
		{
			// With two arguments the flag must come first, and equalsIgnoreCase also accepts -r. A
			// single argument is always taken as the path, even if it is -R.
			if (! args[0].equalsIgnoreCase("-R"))
			{
				printUsage();
				return;
			}
			else
			{
				path = args[1];
				recursive = true;
			}
		}
		else
		{
			path = args[0];
			recursive = false;
		}

		exec(path, recursive);
	}
}
