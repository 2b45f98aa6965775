package com.dradaDex.utils.reflect;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tools for reading class files.
 */
public final class ClassTools
{
	private static final int MAGIC = 0xCAFEBABE;

	private ClassTools()
	{
	}

	/**
	 * Reads the version from the header of a class file. The caller closes the stream.
	 *
	 * @param in The class file's content.
	 * @return The version info, or null if the stream does not start with the class-file magic
	 *         number.
	 * @throws IOException If the stream cannot be read or ends within the header.
	 */
	public static ClassVersionInfo getClassVersionInfo(final InputStream in)
			throws IOException
	{
		DataInputStream data = new DataInputStream(in);

		if (data.readInt() != MAGIC)
		{
			return null;
		}

		int minor = data.readUnsignedShort();
		int major = data.readUnsignedShort();

		// 45 is Java 1.1, ..., 52 is Java 1.8; from 53 (Java 9) on the release is major - 44.
		String reqJavaVersion = major < 53 ? "1." + (major - 44) : String.valueOf(major - 44);

		return new ClassVersionInfo(major, minor, reqJavaVersion);
	}
}
