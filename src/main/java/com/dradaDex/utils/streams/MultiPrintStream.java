/*
 * Forwards write, print, format and append calls to every PrintStream registered with it, so one
 * stream can feed several consoles, streams or files at once. Targets are registered through the
 * addOutputs overloads, which the constructors also call. A given PrintStream is kept as it is,
 * while an OutputStream, file name or File is wrapped in a new PrintStream. Each target goes into
 * the outputs list, which the forwarding methods walk in registration order, and into one of four
 * maps keyed by the object the caller supplied. The count, hasOutput, removeOutput and closeExcept
 * methods look targets up in those maps.
 */
package com.dradaDex.utils.streams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MultiPrintStream extends PrintStream
{
	
	/**
	 * Every PrintStream that writes go to, in the order they were added; each map value below is
	 * also in this list.
	 */
	private List<PrintStream> outputs = new ArrayList<PrintStream>();
	/**
	 * The maps are keyed by what the caller passed in and hold the PrintStream actually written
	 * to, so lookups and removal work with the caller's original object rather than the wrapper.
	 */
	private Map<PrintStream, PrintStream> printOutputs = new HashMap<PrintStream, PrintStream>();
	private Map<OutputStream, PrintStream> streamOutputs = new HashMap<OutputStream, PrintStream>();
	private Map<String, PrintStream> stringOutputs = new HashMap<String, PrintStream>();
	private Map<File, PrintStream> fileOutputs = new HashMap<File, PrintStream>();
	
	/**
	 * Every constructor gives the superclass a NullOutputStream; the overrides below send output
	 * to the registered streams instead.
	 */
	public MultiPrintStream()
	{
		super(new NullOutputStream());
	}
	
	public MultiPrintStream(PrintStream... outputs)
	{
		super(new NullOutputStream());
		addOutputs(outputs);
	}
	
	public MultiPrintStream(OutputStream... outputs)
	{
		super(new NullOutputStream());
		addOutputs(outputs);
	}
	
	public MultiPrintStream(boolean autoFlush, OutputStream... outputs)
	{
		super(new NullOutputStream());
		addOutputs(autoFlush, outputs);
	}
	
	public MultiPrintStream(boolean autoFlush, String encoding, OutputStream... outputs) throws UnsupportedEncodingException
	{
		super(new NullOutputStream());
		addOutputs(autoFlush, encoding, outputs);
	}
	
	public MultiPrintStream(String... fileNames) throws FileNotFoundException
	{
		super(new NullOutputStream());
		addOutputs(fileNames);
	}
	
	public MultiPrintStream(String encoding, String... fileNames) throws FileNotFoundException, UnsupportedEncodingException
	{
		super(new NullOutputStream());
		addOutputs(encoding, fileNames);
	}
	
	public MultiPrintStream(File... files) throws FileNotFoundException
	{
		super(new NullOutputStream());
		addOutputs(files);
	}
	
	public MultiPrintStream(String encoding, File... files) throws FileNotFoundException, UnsupportedEncodingException
	{
		super(new NullOutputStream());
		addOutputs(encoding, files);
	}

	public int countOutputsPrint()
	{
		return printOutputs.size();
	}
	
	public int countOutputsStreams()
	{
		return streamOutputs.size();
	}
	
	public int countOutputsStrings()
	{
		return stringOutputs.size();
	}
	
	public int countOutputsFiles()
	{
		return fileOutputs.size();
	}
	
	/**
	 * Sums the four maps, e.g. one PrintStream plus two File targets gives 1 + 0 + 0 + 2 = 3.
	 */
	public int countOutputs()
	{
		return countOutputsPrint() + countOutputsStreams() + countOutputsStrings() + countOutputsFiles();
	}
	
	public boolean hasOutput(PrintStream output)
	{
		if(output == null)
			return false;
		
		// The autoFlush overloads wrap a PrintStream and keep it in streamOutputs.
		return printOutputs.containsKey(output) || streamOutputs.containsKey(output);
	}
	
	public boolean hasOutput(OutputStream output)
	{
		if(output == null)
			return false;
		
		// A PrintStream passed as an OutputStream goes to the PrintStream lookups and removal, which
		// look in printOutputs and in streamOutputs.
		if(output instanceof PrintStream)
			return hasOutput((PrintStream) output);
		
		return streamOutputs.containsKey(output);
	}
	
	public boolean hasOutput(String output)
	{
		if(output == null)
			return false;
		
		return stringOutputs.containsKey(output);
	}
	
	public boolean hasOutput(File output)
	{
		if(output == null)
			return false;
		
		return fileOutputs.containsKey(output);
	}
	
	/**
	 * The PrintStream is looked up first among kept-as-is streams and then among wrapped ones. It
	 * is removed from both its map and the list, and is flushed even when close is false so
	 * buffered output still reaches it. A null or unknown argument returns false.
	 */
	public boolean removeOutput(PrintStream output, boolean close)
	{
		PrintStream p = printOutputs.remove(output);
		if(p == null)
			p = streamOutputs.remove(output);
		if(p == null)
			return false;
		
		outputs.remove(p);
		p.flush();
		if(close)
			p.close();
		return true;
	}
	
	public boolean removeOutput(OutputStream output, boolean close)
	{
		if(output == null)
			return false;
		
		if(output instanceof PrintStream)
			return removeOutput((PrintStream) output, close);
		
		// Closing the wrapper PrintStream also closes the caller's OutputStream beneath it.
		PrintStream p = streamOutputs.remove(output);
		if(p == null)
			return false;
		
		outputs.remove(p);
		p.flush();
		if(close)
			p.close();
		return true;
	}
	
	public boolean removeOutput(String output, boolean close)
	{
		PrintStream p = stringOutputs.remove(output);
		if(p == null)
			return false;
		
		outputs.remove(p);
		p.flush();
		if(close)
			p.close();
		return true;
	}
	
	public boolean removeOutput(File output, boolean close)
	{
		PrintStream p = fileOutputs.remove(output);
		if(p == null)
			return false;
		
		outputs.remove(p);
		p.flush();
		if(close)
			p.close();
		return true;
	}
	
	/**
	 * Null elements and streams already registered are skipped and make the result false, but the
	 * others are still added; e.g. addOutputs(a, null, a) registers a once and returns false.
	 */
	public boolean addOutputs(PrintStream... outputs)
	{
		if(outputs == null)
			return false;
		
		boolean ok = true;
		for(PrintStream p : outputs)
		{
			if((p != null) && !hasOutput(p)) {
				printOutputs.put(p, p);
				this.outputs.add(p);
			}
			else
				ok = false;
		}
		return ok;
	}
	
	public boolean addOutputs(OutputStream... outputs)
	{
		if(outputs == null)
			return false;
		
		boolean ok = true;
		for(OutputStream s : outputs)
		{
			if((s != null) && !hasOutput(s)) {
				// A PrintStream is stored as itself in printOutputs rather than wrapped, so
				// hasOutput and removeOutput find it under the same object.
				if(s instanceof PrintStream) {
					printOutputs.put((PrintStream) s, (PrintStream) s);
					this.outputs.add((PrintStream) s);
				}
				else {
					PrintStream p = new PrintStream(s);
					streamOutputs.put(s, p);
					this.outputs.add(p);
				}
			}
			else
				ok = false;
		}
		return ok;
	}
	
	/**
	 * This overload wraps every stream, including a PrintStream, and keys it in streamOutputs.
	 * Duplicates are checked against streamOutputs only.
	 */
	public boolean addOutputs(boolean autoFlush, OutputStream... outputs)
	{
		if(outputs == null)
			return false;
		
		boolean ok = true;
		for(OutputStream s : outputs)
		{
			if((s != null) && !streamOutputs.containsKey(s)) {
				PrintStream p = new PrintStream(s, autoFlush);
				streamOutputs.put(s, p);
				this.outputs.add(p);
			}
			else
				ok = false;
		}
		return ok;
	}
	
	public boolean addOutputs(boolean autoFlush, String encoding, OutputStream... outputs) throws UnsupportedEncodingException
	{
		if(outputs == null)
			return false;
		
		boolean ok = true;
		for(OutputStream s : outputs)
		{
			if((s != null) && !streamOutputs.containsKey(s)) {
				// An unknown encoding throws UnsupportedEncodingException, and streams added
				// earlier in the same call stay registered.
				PrintStream p = new PrintStream(s, autoFlush, encoding);
				streamOutputs.put(s, p);
				this.outputs.add(p);
			}
			else
				ok = false;
		}
		return ok;
	}
	
	/**
	 * Each name is opened as a file with new PrintStream(fileName), which creates or truncates it.
	 * If one cannot be opened, FileNotFoundException ends the loop, and names added before it stay
	 * registered.
	 */
	public boolean addOutputs(String... fileNames) throws FileNotFoundException
	{
		if(fileNames == null)
			return false;
		
		boolean ok = true;
		for(String fn : fileNames)
		{
			if((fn != null) && !stringOutputs.containsKey(fn)) {
				PrintStream p = new PrintStream(fn);
				stringOutputs.put(fn, p);
				outputs.add(p);
			}
			else
				ok = false;
		}
		return ok;
	}
	
	public boolean addOutputs(String encoding, String... fileNames) throws FileNotFoundException, UnsupportedEncodingException
	{
		if(fileNames == null)
			return false;
		
		boolean ok = true;
		for(String fn : fileNames)
		{
			if((fn != null) && !stringOutputs.containsKey(fn)) {
				PrintStream p = new PrintStream(fn, encoding);
				stringOutputs.put(fn, p);
				outputs.add(p);
			}
			else
				ok = false;
		}
		return ok;
	}
	
	public boolean addOutputs(File... files) throws FileNotFoundException
	{
		if(files == null)
			return false;
		
		boolean ok = true;
		for(File f : files)
		{
			// File targets are keyed separately from String names, so the same path given once as
			// a String and once as a File opens two streams.
			if((f != null) && !fileOutputs.containsKey(f)) {
				PrintStream p = new PrintStream(f);
				fileOutputs.put(f, p);
				outputs.add(p);
			}
			else
				ok = false;
		}
		return ok;
	}
	
	public boolean addOutputs(String encoding, File... files) throws FileNotFoundException, UnsupportedEncodingException
	{
		if(files == null)
			return false;
		
		boolean ok = true;
		for(File f : files)
		{
			if((f != null) && !fileOutputs.containsKey(f)) {
				PrintStream p = new PrintStream(f, encoding);
				fileOutputs.put(f, p);
				outputs.add(p);
			}
			else
				ok = false;
		}
		return ok;
	}
	
	@Override
	public void flush()
	{
		for(PrintStream p : outputs)
		{
			p.flush();
		}
	}
	
	@Override
	public void close()
	{
		for(PrintStream p : outputs)
		{
			p.close();
		}
	}
	
	/**
	 * Exceptions are matched with equals against the registration keys: the original PrintStream,
	 * OutputStream, file name or File, not the wrapper. For example, closeExcept(System.out)
	 * leaves that entry open. A null array closes everything, and closed streams stay in the maps
	 * and the list.
	 */
	public void closeExcept(Object... exceptions)
	{
		if(exceptions == null) {
			close();
			return;
		}
		
		List<?> except = Arrays.asList(exceptions);
		
		for(Map.Entry<PrintStream, PrintStream> m : printOutputs.entrySet())
		{
			if(!except.contains(m.getKey()))
				m.getValue().close();
		}
		
		for(Map.Entry<OutputStream, PrintStream> m : streamOutputs.entrySet())
		{
			if(!except.contains(m.getKey()))
				m.getValue().close();
		}
		
		for(Map.Entry<String, PrintStream> m : stringOutputs.entrySet())
		{
			if(!except.contains(m.getKey()))
				m.getValue().close();
		}
		
		for(Map.Entry<File, PrintStream> m : fileOutputs.entrySet())
		{
			if(!except.contains(m.getKey()))
				m.getValue().close();
		}
	}
	
	/**
	 * Stops at the first stream that reports an error. Because PrintStream.checkError also
	 * flushes, streams after that one are not flushed by this call.
	 */
	@Override
	public boolean checkError()
	{
		for(PrintStream p : outputs)
		{
			if(p.checkError()) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void write(int b)
	{
		for(PrintStream p : outputs)
		{
			p.write(b);
		}
	}
	
	@Override
	public void write(byte[] buf, int off, int len)
	{
		for(PrintStream p : outputs)
		{
			p.write(buf, off, len);
		}
	}
	
	@Override
	public void write(byte[] buf)
	{
		// Delegates to the three-argument write so each target receives the bytes once; a null buf
		// throws on buf.length.
		write(buf, 0, buf.length);
	}
	
	@Override
	public void print(boolean val)
	{
		for(PrintStream p : outputs)
		{
			p.print(val);
		}
	}
	
	@Override
	public void print(char val)
	{
		for(PrintStream p : outputs)
		{
			p.print(val);
		}
	}
	
	@Override
	public void print(int val)
	{
		for(PrintStream p : outputs)
		{
			p.print(val);
		}
	}
	
	@Override
	public void print(long val)
	{
		for(PrintStream p : outputs)
		{
			p.print(val);
		}
	}
	
	@Override
	public void print(float val)
	{
		for(PrintStream p : outputs)
		{
			p.print(val);
		}
	}
	
	@Override
	public void print(double val)
	{
		for(PrintStream p : outputs)
		{
			p.print(val);
		}
	}
	
	@Override
	public void print(char[] val)
	{
		// PrintStream.print(char[]) throws NullPointerException on null, so a null array is
		// printed as the text "null" through print(String) instead.
		if(val == null) {
			print("null");
			return;
		}
		for(PrintStream p : outputs)
		{
			p.print(val);
		}
	}
	
	@Override
	public void print(String val)
	{
		if(val == null)
			val = "null";
		for(PrintStream p : outputs)
		{
			p.print(val);
		}
	}
	
	@Override
	public void print(Object val)
	{
		// Substituting the String "null" gives the same text PrintStream would print for a null
		// Object.
		if(val == null)
			val = "null";
		for(PrintStream p : outputs)
		{
			p.print(val);
		}
	}
	
	@Override
	public void println()
	{
		for(PrintStream p : outputs)
		{
			p.println();
		}
	}
	
	@Override
	public void println(boolean val)
	{
		for(PrintStream p : outputs)
		{
			p.println(val);
		}
	}
	
	@Override
	public void println(char val)
	{
		for(PrintStream p : outputs)
		{
			p.println(val);
		}
	}
	
	@Override
	public void println(int val)
	{
		for(PrintStream p : outputs)
		{
			p.println(val);
		}
	}
	
	@Override
	public void println(long val)
	{
		for(PrintStream p : outputs)
		{
			p.println(val);
		}
	}
	
	@Override
	public void println(float val)
	{
		for(PrintStream p : outputs)
		{
			p.println(val);
		}
	}
	
	@Override
	public void println(double val)
	{
		for(PrintStream p : outputs)
		{
			p.println(val);
		}
	}
	
	@Override
	public void println(char[] val)
	{
		// Same null handling as print(char[]), ending the line after "null".
		if(val == null) {
			println("null");
			return;
		}
		for(PrintStream p : outputs)
		{
			p.println(val);
		}
	}
	
	@Override
	public void println(String val)
	{
		if(val == null)
			val = "null";
		for(PrintStream p : outputs)
		{
			p.println(val);
		}
	}
	
	@Override
	public void println(Object val)
	{
		if(val == null)
			val = "null";
		for(PrintStream p : outputs)
		{
			p.println(val);
		}
	}
	
	@Override
	public PrintStream printf(String format, Object... args)
	{
		for(PrintStream p : outputs)
		{
			p.printf(format, args);
		}
		// Returning this rather than the last target keeps chained calls going to every output.
		return this;
	}
	
	@Override
	public PrintStream printf(Locale l, String format, Object... args)
	{
		for(PrintStream p : outputs)
		{
			p.printf(l, format, args);
		}
		return this;
	}
	
	@Override
	public PrintStream format(String format, Object... args)
	{
		for(PrintStream p : outputs)
		{
			p.format(format, args);
		}
		return this;
	}
	
	@Override
	public PrintStream format(Locale l, String format, Object... args)
	{
		for(PrintStream p : outputs)
		{
			p.format(l, format, args);
		}
		return this;
	}
	
	@Override
	public PrintStream append(CharSequence sequence)
	{
		if(sequence == null)
			sequence = "null";
		for(PrintStream p : outputs)
		{
			p.append(sequence);
		}
		return this;
	}
	
	@Override
	public PrintStream append(CharSequence sequence, int start, int end)
	{
		// A null sequence becomes "null" before slicing, so append(null, 0, 2) writes "nu" to each
		// target.
		if(sequence == null)
			sequence = "null";
		for(PrintStream p : outputs)
		{
			p.append(sequence, start, end);
		}
		return this;
	}
	
	@Override
	public PrintStream append(char val)
	{
		for(PrintStream p : outputs)
		{
			p.append(val);
		}
		return this;
	}

}
