/*
 * Runs ClassFileVersionTool's main on class files, directory trees and zip archives built in a
 * temporary folder, and compares what it prints with the expected report. run captures System.out
 * while main runs, and log reads the file named by ScreenFileLoggerFactory, so one test can check
 * that the screen and the file carry the same text. SystemTools' class-version lookup is checked
 * on a single file at the end.
 */
package com.dradaDex.utils.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dradaDex.utils.log.ScreenFileLoggerFactory;
import com.dradaDex.utils.sys.SystemTools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ClassFileVersionToolTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void reportsADirectoryRecursivelyToScreenAndLogFile() throws IOException
	{
		File dir = tmp.newFolder("classes");
		// Major 52 gives "1.8" and major 61 gives "17", one on each side of the split between
		// "1.x" names and plain release numbers.
		Files.write(new File(dir, "A.class").toPath(), header(52, 0));
		File sub = new File(dir, "sub");
		sub.mkdir();
		Files.write(new File(sub, "B.class").toPath(), header(61, 3));
		// Text that does not start with the class-file magic number; the expected report calls it
		// an invalid magic number.
		Files.write(new File(sub, "C.class").toPath(), "no class file".getBytes("UTF-8"));
		// Only the first two magic bytes, so reading ends inside the header, and the expected line
		// reports an error with "(null)".
		Files.write(new File(sub, "D.class").toPath(), new byte[] {(byte) 0xCA, (byte) 0xFE});

		String screen = run("-R", dir.getPath());
		String expected = "Processing " + dir.getPath() + ".\n"
				+ "\n  Directory \"" + dir.getAbsolutePath() + "\":\n"
				+ "    A.class: 52.0 (Java 1.8)\n"
				+ "\n    Directory \"" + sub.getAbsolutePath() + "\":\n"
				+ "      B.class: 61.3 (Java 17)\n"
				+ "      C.class: Invalid magic number. Not a class file?\n"
				+ "      D.class: Error during processing (null).\n"
				+ "Done.";
		assertEquals(expected, screen);
		assertEquals(expected, log());

		assertTrue(run(dir.getPath()).contains("Recursive processing not enabled. Skipped subdirectories: 1."));
	}

	@Test
	public void anUnreadableSubdirectoryIsReportedAndTheRunGoesOn() throws IOException
	{
		File dir = tmp.newFolder("top");
		File locked = new File(dir, "locked");
		locked.mkdir();
		locked.setReadable(false);
		// Root lists any directory; the case needs a user who cannot.
		Assume.assumeTrue(locked.list() == null);

		// The locked directory still gets its heading, then an error line, and the run still ends
		// with Done.
		assertEquals("Processing " + dir.getPath() + ".\n"
				+ "\n  Directory \"" + dir.getAbsolutePath() + "\":\n"
				+ "\n    Directory \"" + locked.getAbsolutePath() + "\":\n"
				+ "      Error processing directory: its contents cannot be listed.\n"
				+ "Done.", run("-R", dir.getPath()));
	}

	@Test
	public void reportsAnArchiveAndASingleClassFile() throws IOException
	{
		File jar = tmp.newFile("lib.jar");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(jar));
		zip.putNextEntry(new ZipEntry("p/Z.class"));
		zip.write(header(45, 3));
		zip.putNextEntry(new ZipEntry("inner.zip"));
		// The upper-case extension is still read as a class file, and the expected report lists
		// this entry before p/Z.class, though it was written after it.
		zip.putNextEntry(new ZipEntry("p/A.CLASS"));
		zip.write(header(49, 0));
		zip.close();

		assertEquals("Processing " + jar.getPath() + ".\n"
				+ "\n  Archive \"" + jar.getAbsolutePath() + "\":\n"
				+ "    Skipped archives within archive: 1.\n"
				+ "    p/A.CLASS: 49.0 (Java 1.5)\n"
				+ "    p/Z.class: 45.3 (Java 1.1)\n"
				+ "Done.", run(jar.getPath()));

		File single = tmp.newFile("S.class");
		Files.write(single.toPath(), header(53, 0));
		assertEquals("Processing " + single.getPath() + ".\n  S.class: 53.0 (Java 9)\nDone.", run(single.getPath()));
	}

	@Test
	public void badArgumentsPrintTheUsageOrAnError() throws IOException
	{
		String usage = run();
		assertTrue(usage.contains("Usage: java -cp target/classes " + ClassFileVersionTool.class.getName() + " [-R] PATH"));
		assertEquals(usage, run("-X", "somewhere"));
		assertEquals(usage, run("-R", "a", "b"));
		assertTrue(run(new File(tmp.getRoot(), "missing").getPath()).endsWith("does not exist. Cannot continue."));
		assertTrue(run(tmp.newFile("notes.txt").getPath()).contains("This file is not a dir, zip, jar or class file."));
	}

	@Test
	public void systemToolsReadOneClassFile() throws IOException
	{
		File file = tmp.newFile("V.class");
		Files.write(file.toPath(), header(50, 1));
		ClassVersionInfo info = SystemTools.getClassVersionInfo(file);
		assertEquals(50, info.majorClassVersion);
		assertEquals(1, info.minorClassVersion);
		assertEquals("1.6", info.reqJavaVersion);
		assertEquals("1.6", SystemTools.getClassVersionInfo(file.getPath()).reqJavaVersion);
		// Eight zero bytes cover the header but fail the magic check, so null is expected.
		Files.write(file.toPath(), new byte[8]);
		assertNull(SystemTools.getClassVersionInfo(file));
	}

	private static byte[] header(final int major, final int minor)
	{
		// The class-file magic number, then minor and major as big-endian unsigned 16-bit values
		// in the order ClassTools reads them; the two trailing zero bytes lie past the header and
		// ClassTools does not read them.
		return new byte[] {(byte) 0xCA, (byte) 0xFE, (byte) 0xBA, (byte) 0xBE,
				(byte) (minor >> 8), (byte) minor, (byte) (major >> 8), (byte) major, 0, 0};
	}

	private static String run(final String... args) throws IOException
	{
		PrintStream screen = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setOut(new PrintStream(captured, true, "UTF-8"));
		try
		{
			ClassFileVersionTool.main(args);
		}
		finally
		{
			// Restored in finally, so a throwing main does not leave System.out redirected for
			// later tests.
			System.setOut(screen);
		}
		// Platform line separators become \n and surrounding whitespace is trimmed, so the
		// expected strings use \n and end without a newline.
		return captured.toString("UTF-8").replace(System.lineSeparator(), "\n").trim();
	}

	private static String log() throws IOException
	{
		return new String(Files.readAllBytes(new File(ScreenFileLoggerFactory.LOG_FILE_NAME).toPath()), "UTF-8")
				.replace(System.lineSeparator(), "\n").trim();
	}
}
