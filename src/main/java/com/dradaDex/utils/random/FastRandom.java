package com.dradaDex.utils.random;

import java.util.Random;

/**
 * {@link FastRandom} is a random number generator that can be used in place
 * of {@link Random} when the runtime should not be spent in generating the
 * random numbers but rather in using them for something else
 * (e.g. when testing the performance of something that is not random per se).
 * <p/>
 * <b>The default buffer sizes for this class are defined by:<br>
 * {@link #defaultBooleanBufferSize}<br>
 * {@link #defaultDoubleBufferSize} and<br>
 * {@link #defaultIntBufferSize}.</b><br>
 * These buffer sizes will be applied, if you do not specify any
 * specific buffer sizes in the constructors of this class.<br>
 * By default, the values of the aforementioned constants have been set to
 * require approx. 150MB of heap space. If you intend to run other memory
 * intensive processes, it might be necessary to reduce this number.
 * While including this class by adding it to your project, it might be
 * necessary to increase the heap size using, e.g. the JVM command line parameter:
 * "-Xmx3000m".
 */
@SuppressWarnings("unused")
public class FastRandom extends Random
{
	/**
	 * Constant that controls the generation of debug output written to the
	 * console.
	 */
	private static final boolean generateDebugPrintout = true;

	/**
	 * The default size of the buffer of <b>boolean</b> values used, if no
	 * size is explicitly defined in the constructors.
	 */
	public static final int defaultBooleanBufferSize = 10 * 1000 * 1000;

	/**
	 * The default size of the buffer of <b>double</b> values used, if no size
	 * is explicitly defined in the constructors.
	 */
	public static final int defaultDoubleBufferSize = 10 * 1000 * 1000;

	/**
	 * The default size of the buffer of <b>int</b> values used, if no size
	 * is explicitly defined in the constructors.
	 */
	public static final int defaultIntBufferSize = 10 * 1000 * 1000;

	/**
	 * Each buffer is filled once per seed and then replayed in a cycle. With the default sizes
	 * that is about 10 MB of booleans, 80 MB of doubles and 40 MB of ints, roughly 130 MB in all.
	 */
	private boolean[] booleanBuffer;
	private double[] doubleBuffer;
	private int[] intBuffer;

	/**
	 * Index of the next value to hand out. It may equal the buffer length after the last read;
	 * resetBuffers sets it back to 0.
	 */
	private int booleanCursor;
	private int doubleCursor;
	private int intCursor;

	/**
	 * <b>Constructor<b>: Creates a new FastRandom object with all buffers
	 * of the {@link #defaultBooleanBufferSize}, {@link #defaultDoubleBufferSize}
	 * and {@link #defaultIntBufferSize}.
	 */
	public FastRandom()
	{
		this(defaultBooleanBufferSize, defaultDoubleBufferSize, defaultIntBufferSize);
	}

	/**
	 * <b>Constructor<b>: Creates a new FastRandom object with all buffers
	 * of the {@link #defaultBooleanBufferSize}, {@link #defaultDoubleBufferSize}
	 * and {@link #defaultIntBufferSize}. <br>
	 * The <b>seed</b> defines the seed used by {@link Random} to generate the
	 * buffers held by this class. <br>
	 *
	 * @param seed The seed for the underlying {@link Random} instance.
	 */
	public FastRandom(final long seed)
	{
		this(seed, defaultBooleanBufferSize, defaultDoubleBufferSize,
				defaultIntBufferSize);
	}

	/**
	 * <b>Constructor<b>: Creates a new FastRandom object with all buffers
	 * of the size specified by <b>bufferSize</b>.
	 *
	 * @param bufferSize An integer value defining the size of all buffers
	 *                   held by this class.
	 */
	public FastRandom(final int bufferSize)
	{
		this(bufferSize, bufferSize, bufferSize);
	}

	/**
	 * <b>Constructor<b>: Creates a new FastRandom object with all buffers
	 * of the size specified by <b>bufferSize</b>. <br>
	 * The <b>seed</b> defines the seed used by {@link Random} to generate the
	 * buffers held by this class. <br>
	 *
	 * @param seed       The seed for the underlying {@link Random} instance.
	 * @param bufferSize An integer value defining the size of all buffers
	 *                   held by this class.
	 */
	public FastRandom(final long seed, final int bufferSize)
	{
		this(seed, bufferSize, bufferSize, bufferSize);
	}

	/**
	 * <b>Constructor<b>: Creates a new FastRandom object with all buffers
	 * with the sizes specified by <b>booleanBufferSize</b>, <b>doubleBufferSize</b>
	 * and <b>intBufferSize</b>.
	 *
	 * @param booleanBufferSize An integer value defining the size of the
	 *                          buffer of <b>boolean</b> values held by this class.
	 * @param doubleBufferSize  An integer value defining the size of the
	 *                          buffer of <b>double</b> values held by this class.
	 * @param intBufferSize     An integer value defining the size of the
	 *                          buffer of <b>int</b> values held by this class.
	 */
	public FastRandom(final int booleanBufferSize, final int doubleBufferSize, final int intBufferSize)
	{
		createBuffers(booleanBufferSize, doubleBufferSize, intBufferSize);
		// Must come after createBuffers. resetBuffers does nothing while ready is false, and
		// otherwise fills the arrays, which are null until created.
		ready = true;
		resetBuffers();
	}

	/**
	 * <b>Constructor<b>: Creates a new FastRandom object with all buffers
	 * with the sizes specified by <b>booleanBufferSize</b>, <b>doubleBufferSize</b>
	 * and <b>intBufferSize</b>.<br>
	 * The <b>seed</b> defines the seed used by {@link Random} to generate the
	 * buffers held by this class. <br>
	 *
	 * @param seed              The seed for the underlying {@link Random}
	 *                          instance.
	 * @param booleanBufferSize An integer value defining the size of the
	 *                          buffer of <b>boolean</b> values held by this class.
	 * @param doubleBufferSize  An integer value defining the size of the
	 *                          buffer of <b>double</b> values held by this class.
	 * @param intBufferSize     An integer value defining the size of the
	 *                          buffer of <b>int</b> values held by this class.
	 */
	public FastRandom(final long seed, final int booleanBufferSize,
	                  final int doubleBufferSize, final int intBufferSize)
	{
		super(seed);
		createBuffers(booleanBufferSize, doubleBufferSize, intBufferSize);
		ready = true;
		resetBuffers();
	}

	private void createBuffers(final int booleanBufferSize,
	                           final int doubleBufferSize,
	                           final int intBufferSize)
	{
		booleanBuffer = new boolean[booleanBufferSize];
		doubleBuffer = new double[doubleBufferSize];
		intBuffer = new int[intBufferSize];
	}

	/**
	 * While the Random constructor runs, this is still false, so a setSeed call made from it
	 * returns from resetBuffers before touching the buffers, which do not exist yet.
	 */
	private boolean ready = false;

	@Override
	public void setSeed(final long seed)
	{
		// Reseeding refills all three buffers from the new seed and rewinds the cursors, so the
		// same seed replays the same sequences. With the default sizes this regenerates 30 million
		// values.
		super.setSeed(seed);
		resetBuffers();
	}

	@Override
	public boolean nextBoolean()
	{
		// After buffer.length calls the values repeat from the start, so the period equals the
		// buffer size. With a zero-length buffer the read below throws
		// ArrayIndexOutOfBoundsException.
		if (booleanBuffer.length == booleanCursor)
		{
			booleanCursor = 0;
		}

		return booleanBuffer[booleanCursor++];
	}

	@Override
	public double nextDouble()
	{
		if (doubleBuffer.length == doubleCursor)
		{
			doubleCursor = 0;
		}

		return doubleBuffer[doubleCursor++];
	}

	@Override
	public int nextInt()
	{
		// Same wrap as nextBoolean. Only these three methods and setSeed are overridden here.
		if (intBuffer.length == intCursor)
		{
			intCursor = 0;
		}

		return intBuffer[intCursor++];
	}

	private void resetBuffers()
	{
		if (! ready)
		{
			return;
		}

		// Used only for the heap printouts. It stays null when generateDebugPrintout is false, and
		// every use sits behind that same flag.
		Runtime rt = null;

		if (generateDebugPrintout)
		{
			System.out.println("FastRandom generates buffers...");

			rt = Runtime.getRuntime();
			System.out.printf("Current heap size: %,d KB. ",
					rt.totalMemory() / 1024);
			System.out.println("Generating boolean random buffer...");
		}

		// The fill order boolean, double, int draws from the underlying generator in sequence, so
		// reordering changes every value produced for a given seed.
		booleanCursor = 0;

		for (int i = 0; i < booleanBuffer.length; i++)
		{
			// super. is required, since the overridden nextBoolean would read from the buffer
			// being filled instead of the generator.
			booleanBuffer[i] = super.nextBoolean();
		}

		if (generateDebugPrintout)
		{
			System.out.printf("Current heap size: %,d KB. ",
					rt.totalMemory() / 1024);
			System.out.println("Generating double random buffer...");
		}

		doubleCursor = 0;

		for (int i = 0; i < doubleBuffer.length; i++)
		{
			doubleBuffer[i] = super.nextDouble();
		}

		if (generateDebugPrintout)
		{
			System.out.printf("Current heap size: %,d KB. ",
					rt.totalMemory() / 1024);
			System.out.println("Generating int random buffer...");
		}

		intCursor = 0;

		for (int i = 0; i < intBuffer.length; i++)
		{
			intBuffer[i] = super.nextInt();
		}

		if (generateDebugPrintout)
		{
			System.out.println("FastRandom completed generating buffers.");
			System.out.printf("Current heap size: %,d KB. ",
					rt.totalMemory() / 1024);
			System.out.println();
		}
	}
}
