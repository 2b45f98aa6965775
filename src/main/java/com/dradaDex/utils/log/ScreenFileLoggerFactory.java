package com.dradaDex.utils.log;

import com.dradaDex.utils.streams.MultiPrintStream;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Creates loggers that write to the screen and to the log file {@link #LOG_FILE_NAME}.
 */
public final class ScreenFileLoggerFactory
{
	/**
	 * The log file, in the working directory. Each logger overwrites it.
	 */
	public static final String LOG_FILE_NAME = "ScreenFileLogger.log";

	private ScreenFileLoggerFactory()
	{
	}

	/**
	 * @return A logger writing to System.out and to {@link #LOG_FILE_NAME}, or to System.out
	 *         alone if that file cannot be opened.
	 */
	public static ScreenFileLogger createLogger()
	{
		MultiPrintStream out = new MultiPrintStream(System.out);

		try
		{
			out.addOutputs(new File(LOG_FILE_NAME));
		}
		catch (FileNotFoundException e)
		{
			// The file cannot be opened: the logger writes to the screen alone.
		}

		return new ScreenFileLogger(out);
	}
}
