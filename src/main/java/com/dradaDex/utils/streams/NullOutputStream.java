package com.dradaDex.utils.streams;

import java.io.OutputStream;

/**
 * OutputStream that discards everything written to it.
 */
public class NullOutputStream extends OutputStream
{
	@Override
	public void write(int b)
	{
	}
}
