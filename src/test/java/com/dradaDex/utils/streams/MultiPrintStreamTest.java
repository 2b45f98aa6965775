/*
 * Checks MultiPrintStream, which repeats each write to all of its outputs: byte streams, print
 * streams, and files given as File or as a path. One test sends every write, print, println,
 * printf, format and append overload through it and expects identical text in all four outputs.
 * The other adds, finds, counts, removes and closes outputs and checks which writes still reach
 * the file.
 */
package com.dradaDex.utils.streams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MultiPrintStreamTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void copiesEveryWriteToEveryOutput() throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream print = new PrintStream(printed, true, "UTF-8");
		File file = tmp.newFile("out.txt");
		String name = tmp.newFile("named.txt").getPath();

		MultiPrintStream out = new MultiPrintStream(bytes);
		// The stream given to the constructor plus the three added here make up the four outputs
		// counted below.
		assertTrue(out.addOutputs(print));
		assertTrue(out.addOutputs(file));
		assertTrue(out.addOutputs(new String[] {name}));
		assertEquals(4, out.countOutputs());

		out.write('w');
		out.write("rite".getBytes("UTF-8"));
		out.print(true);
		out.print('c');
		out.print(1);
		out.print(2L);
		out.print(1.5f);
		out.print(2.5);
		out.print(new char[] {'x'});
		out.print((String) null);
		out.print((Object) 7);
		out.println();
		out.println(false);
		out.println('d');
		out.println(3);
		out.println(4L);
		out.println(0.5f);
		out.println(0.25);
		out.println((char[]) null);
		out.println("s");
		out.println((Object) null);
		out.printf("%d|", 8);
		out.printf(Locale.US, "%.1f|", 9.0);
		out.format("%s|", "f");
		out.format(Locale.US, "%.1f|", 1.0);
		// A null CharSequence is appended as if it were "null", so the range 0 to 2 adds "nu".
		out.append("ab").append(null, 0, 2).append('!');
		out.flush();
		assertFalse(out.checkError());

		String n = System.lineSeparator();
		String expected = "writetruec121.52.5xnull7" + n + "false" + n + "d" + n + "3" + n + "4" + n + "0.5" + n
				+ "0.25" + n + "null" + n + "s" + n + "null" + n + "8|9.0|f|1.0|abnu!";
		assertEquals(expected, bytes.toString("UTF-8"));
		assertEquals(expected, printed.toString("UTF-8"));
		assertEquals(expected, new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		assertEquals(expected, new String(Files.readAllBytes(new File(name).toPath()), "UTF-8"));
	}

	@Test
	public void outputsAreTrackedRemovedAndClosed() throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ClosableStream stream = new ClosableStream();
		File file = tmp.newFile("out.txt");
		// The file given to the constructor counts as a file output; the two streams added next
		// count as streams.
		MultiPrintStream out = new MultiPrintStream(file);
		assertTrue(out.addOutputs(bytes, stream));
		assertFalse(out.addOutputs(bytes, null));
		assertTrue(out.hasOutput(file));
		assertTrue(out.hasOutput(bytes));
		assertEquals(1, out.countOutputsFiles());
		assertEquals(2, out.countOutputsStreams());

		out.print("one");
		assertTrue(out.removeOutput(bytes, false));
		assertFalse(out.removeOutput(bytes, false));
		assertFalse(out.hasOutput(bytes));
		out.print("two");
		// Only "one" was written while bytes was an output, so "two" never reached it.
		assertEquals("one", bytes.toString("UTF-8"));

		// A PrintStream passed as an OutputStream is tracked as a PrintStream.
		ClosableStream printed = new ClosableStream();
		PrintStream print = new PrintStream(printed);
		out.addOutputs((OutputStream) print);
		assertTrue(out.hasOutput((OutputStream) print));
		assertEquals(1, out.countOutputsPrint());
		// Passing true closes the removed stream, which its target's flag records.
		assertTrue(out.removeOutput((OutputStream) print, true));
		assertTrue(printed.closed);

		// Every output but the file is closed; the file keeps receiving, so it ends with all three
		// writes.
		out.closeExcept(file);
		assertTrue(stream.closed);
		out.print("three");
		out.flush();
		assertEquals("onetwothree", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		out.close();
		out.print("four");
		// After close the file is no longer written, so "four" is missing.
		assertEquals("onetwothree", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
	}

	/**
	 * A byte stream that only records close calls, so the test can see which outputs were closed
	 * and still read what they received.
	 */
	private static class ClosableStream extends ByteArrayOutputStream
	{
		boolean closed;

		@Override
		public void close()
		{
			closed = true;
		}
	}
}
