/*
 * Checks Poisson sampling: a long seeded run is compared with the distribution's mean and its zero
 * probability, fixed uniform draws pin down the table lookup, and bad parameters are expected to
 * be rejected.
 */
package com.dradaDex.utils.random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;

public class PoissonTest
{
	@Test
	public void drawsFollowThePoissonDistribution()
	{
		Poisson poisson = new Poisson(4.0, new Random(3L));
		int n = 20000;
		int sum = 0;
		int zeros = 0;
		for (int i = 0; i < n; i++)
		{
			int k = poisson.nextRandom();
			assertTrue(k >= 0);
			sum += k;
			zeros += k == 0 ? 1 : 0;
		}
		// For lambda 4 the expected mean is 4, and 20000 draws are expected to land within 0.1 of
		// it.
		assertEquals(4.0, (double) sum / n, 0.1);
		// P(X = 0) is e^-4, about 0.018, and the share of zeros is expected within 0.006 of it.
		assertEquals(Math.exp(-4.0), (double) zeros / n, 0.006);
	}

	@Test
	public void theTableSearchInvertsTheCumulativeDistribution()
	{
		// lambda 1, epsilon 0.05: F(0..3) = 0.368, 0.736, 0.920, 0.981.
		assertEquals(0, new Poisson(1.0, dice(0.3), 0.05).nextRandom());
		// 0.8 lies above F(1) = 0.736 and not above F(2) = 0.920, so the draw is 2; likewise 0.99
		// lies past F(3) = 0.981 and gives 4.
		assertEquals(2, new Poisson(1.0, dice(0.8), 0.05).nextRandom());
		assertEquals(3, new Poisson(1.0, dice(0.95), 0.05).nextRandom());
		assertEquals(4, new Poisson(1.0, dice(0.99), 0.05).nextRandom());
	}

	@Test(timeout = 10000)
	public void badParametersAreRejected()
	{
		assertThrows(IllegalArgumentException.class, () -> new Poisson(0.5));
		assertThrows(NullPointerException.class, () -> new Poisson(2.0, null));
		assertThrows(IllegalArgumentException.class, () -> new Poisson(2.0, new Random(), -1e-3));
		assertThrows(IllegalArgumentException.class, () -> new Poisson(2.0, new Random(), 0.1));
		// The table's terms are no longer finite: rejected, not looped over.
		assertThrows(IllegalArgumentException.class, () -> new Poisson(1000.0));
		// With epsilon 0 the sum stops just below 1 once the terms underflow: rejected, not looped over.
		assertThrows(IllegalArgumentException.class, () -> new Poisson(1.001, new Random(), 0.0));
	}

	private static Random dice(final double value)
	{
		// Returns value from every nextDouble, so each nextRandom sees the same uniform number.
		return new Random()
		{
			@Override
			public double nextDouble()
			{
				return value;
			}
		};
	}
}
