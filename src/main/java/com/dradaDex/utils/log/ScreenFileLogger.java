package com.dradaDex.utils.log;

import java.io.PrintStream;

/**
 * Writes messages to the screen and a log file at once, each indented by the current level.
 * Every message is flushed, so it reaches the file without a close.
 */
public class ScreenFileLogger
{
	/**
	 * The indent of one level.
	 */
	private static final String INDENT = "  ";

	private final PrintStream out;
	private int indentLevel = 0;

	/**
	 * @param out The stream to write to, usually a MultiPrintStream on the screen and a file.
	 */
	public ScreenFileLogger(final PrintStream out)
	{
		this.out = out;
	}

	public void incIndentLevel()
	{
		indentLevel++;
	}

	public void decIndentLevel()
	{
		indentLevel--;
	}

	public void print(final String message)
	{
		for (int i = 0; i < indentLevel; i++)
		{
			out.print(INDENT);
		}
		out.print(message);
		out.flush();
	}

	public void println(final String message)
	{
		print(message);
		println();
	}

	public void println()
	{
		out.println();
		out.flush();
	}
}
