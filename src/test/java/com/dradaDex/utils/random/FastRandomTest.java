package com.dradaDex.utils.random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;

public class FastRandomTest
{
	@Test
	public void buffersAreFilledOncePerSeedAndReplayed()
	{
		FastRandom rnd = new FastRandom(42L, 3);
		String first = draw(rnd);

		// The buffers cycle with a period of their size.
		assertEquals(first, draw(rnd));
		// The same seed, here or in another instance, replays the same values.
		rnd.setSeed(42L);
		rnd.nextInt();
		rnd.setSeed(42L);
		assertEquals(first, draw(rnd));
		assertEquals(first, draw(new FastRandom(42L, 3, 3, 3)));
		// The values are the seeded generator's, in the order boolean, double, int.
		Random plain = new Random(42L);
		assertEquals(plain.nextBoolean(), new FastRandom(42L, 1, 3, 3).nextBoolean());
		rnd.setSeed(7L);
		assertFalse(first.equals(draw(rnd)));
	}

	@Test
	public void anEmptyBufferCannotBeRead()
	{
		FastRandom rnd = new FastRandom(1L, 0, 1, 1);
		assertTrue(rnd.nextDouble() >= 0.0);
		assertThrows(ArrayIndexOutOfBoundsException.class, rnd::nextBoolean);
	}

	private static String draw(final FastRandom rnd)
	{
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < 3; i++)
		{
			s.append(rnd.nextBoolean()).append(' ').append(rnd.nextDouble()).append(' ')
					.append(rnd.nextInt()).append(';');
		}
		return s.toString();
	}
}
