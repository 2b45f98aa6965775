/*
 * Checks StatsTools' summary statistics, paired-data fitting and log transforms against
 * hand-computed values, and which inputs each method rejects. Sequences come as lists, iterators,
 * double arrays and int arrays, and every form is expected to give the same result. NaN and null
 * entries are left out before computing, and for paired data so are infinite ones. Null arguments
 * are expected to raise NullPointerException, and empty, too short or length-mismatched data
 * IllegalArgumentException.
 */
package com.dradaDex.utils.math;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.dradaDex.utils.collections.Pair;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class StatsToolsTest
{
	private static final double EPS = 1e-12;

	@Test
	public void summaryStatisticsOfEveryKindOfSequence()
	{
		// NaN and null elements are skipped: the real values are {1,2,3,4}, mean 2.5, variance 5/3.
		List<Double> list = Arrays.asList(1.0, Double.NaN, 2.0, null, 3.0, 4.0);
		double[] doubles = {1, 2, Double.NaN, 3, 4};
		int[] ints = {1, 2, 3, 4};

		assertEquals(2.5, StatsTools.mean(list), EPS);
		assertEquals(2.5, StatsTools.mean(list.iterator()), EPS);
		assertEquals(2.5, StatsTools.mean(doubles), EPS);
		assertEquals(2.5, StatsTools.mean(ints), EPS);
		// Sample variance divides by n - 1: the squared deviations from 2.5 are 2.25, 0.25, 0.25
		// and 2.25, which sum to 5, so 5 / 3 is expected.
		assertEquals(5.0 / 3, StatsTools.variance(list), EPS);
		assertEquals(5.0 / 3, StatsTools.variance(list.iterator()), EPS);
		assertEquals(5.0 / 3, StatsTools.variance(doubles), EPS);
		assertEquals(5.0 / 3, StatsTools.variance(ints), EPS);
		assertEquals(Math.sqrt(5.0 / 3), StatsTools.stdDeviation(list), EPS);
		assertEquals(Math.sqrt(5.0 / 3), StatsTools.stdDeviation(list.iterator()), EPS);
		assertEquals(Math.sqrt(5.0 / 3), StatsTools.stdDeviation(doubles), EPS);
		assertEquals(Math.sqrt(5.0 / 3), StatsTools.stdDeviation(ints), EPS);
		// The second argument stands in for the mean: the deviations from 1.0 are 0, 1, 2 and 3,
		// their squares sum to 14, and the root of 14 / 3 is expected.
		assertEquals(Math.sqrt(14.0 / 3), StatsTools.stdDeviation(ints, 1.0), EPS);
	}

	@Test
	public void meanOfLargeIntsDoesNotOverflow()
	{
		// Two values of 2,000,000,000 sum to 4,000,000,000, past the int range, so an exact 2.0E9
		// at zero tolerance shows the sum is not kept in an int.
		assertEquals(2.0E9, StatsTools.mean(new int[] {2000000000, 2000000000}), 0.0);
	}

	@Test
	public void nullEmptyAndTooShortDataAreRejected()
	{
		List<Double> noReals = Arrays.asList(Double.NaN, null);
		assertThrows(NullPointerException.class, () -> StatsTools.mean((double[]) null));
		assertThrows(NullPointerException.class, () -> StatsTools.mean((int[]) null));
		assertThrows(NullPointerException.class, () -> StatsTools.variance((List<Double>) null));
		assertThrows(NullPointerException.class, () -> StatsTools.variance((java.util.Iterator<Double>) null));
		// Empty arrays, arrays of only NaN, and lists of only NaN or null are all expected to fail
		// like too-short data.
		assertThrows(IllegalArgumentException.class, () -> StatsTools.mean(new double[0]));
		assertThrows(IllegalArgumentException.class, () -> StatsTools.mean(new int[0]));
		assertThrows(IllegalArgumentException.class, () -> StatsTools.mean(new double[] {Double.NaN}));
		assertThrows(IllegalArgumentException.class, () -> StatsTools.mean(noReals));
		assertThrows(IllegalArgumentException.class, () -> StatsTools.variance(new int[] {1}));
		assertThrows(IllegalArgumentException.class, () -> StatsTools.variance(new double[] {1}));
		// Long enough, but with fewer than two real values.
		assertThrows(IllegalArgumentException.class, () -> StatsTools.variance(new double[] {1, Double.NaN}));
		assertThrows(IllegalArgumentException.class, () -> StatsTools.variance(Arrays.asList(1.0, null), 1.0));
	}

	@Test
	public void fittingPairedData()
	{
		// The pairs with NaN or infinite values are skipped; the rest lie on y = 10 - 2x.
		double[] x = {1, 2, Double.NaN, 3, 4, Double.POSITIVE_INFINITY};
		double[] y = {8, 6, 0, 4, 0, 1};
		// Set after the literal so the pair (4, -Infinity) is dropped too, leaving only three
		// usable pairs.
		y[4] = Double.NEGATIVE_INFINITY;

		// Over the kept pairs the means are 2 and 6, the deviation products are -2, 0 and -2, and
		// their sum -4 divided by the 3 pairs gives -4/3.
		assertEquals(-4.0 / 3, StatsTools.covariance(x, y), EPS);
		assertEquals(1.0, StatsTools.rSquared(x, y), EPS);
		assertEquals(-1.0, StatsTools.correlation(x, y), EPS);
		assertEquals(-2.0, StatsTools.linearLeastSquaresSlope(x, y), EPS);
		assertEquals(10.0, StatsTools.linearLeastSquaresDisplacement(x, y), EPS);
		// With the slope fixed at -2.5, the intercept is mean y minus slope times mean x: 6 + 2.5
		// * 2 = 11.
		assertEquals(11.0, StatsTools.linearLeastSquaresDisplacement(x, y, -2.5), EPS);
		assertEquals(1.0, StatsTools.correlation(new double[] {1, 2, 3}, new double[] {2, 4, 6}), EPS);
	}

	@Test
	public void fittingRejectsNullAndMismatchedData()
	{
		double[] two = {1, 2};
		double[] three = {1, 2, 3};
		assertThrows(NullPointerException.class, () -> StatsTools.covariance(null, two));
		assertThrows(NullPointerException.class, () -> StatsTools.rSquared(two, null));
		assertThrows(NullPointerException.class, () -> StatsTools.linearLeastSquaresSlope(null, two));
		assertThrows(NullPointerException.class, () -> StatsTools.linearLeastSquaresDisplacement(null, two));
		assertThrows(NullPointerException.class, () -> StatsTools.linearLeastSquaresDisplacement(null, two, 1));
		assertThrows(IllegalArgumentException.class, () -> StatsTools.covariance(two, three));
		assertThrows(IllegalArgumentException.class, () -> StatsTools.correlation(two, three));
		assertThrows(IllegalArgumentException.class, () -> StatsTools.linearLeastSquaresSlope(two, three));
		assertThrows(IllegalArgumentException.class, () -> StatsTools.linearLeastSquaresDisplacement(two, three));
		assertThrows(IllegalArgumentException.class, () -> StatsTools.linearLeastSquaresDisplacement(two, three, 1));
	}

	@Test
	public void logTransformOfPairsAndOfADistribution()
	{
		// The pair holding a null is dropped and the arrays trimmed.
		Pair<double[], double[]> pairs = StatsTools.lnTransform(new Double[] {1.0, null, Math.E},
				new Integer[] {1, 2, 1});
		// ln 1 = 0 and ln e = 1 for the values; both kept frequencies are 1, so both of their logs
		// are 0.
		assertArrayEquals(new double[] {0, 1}, pairs.elem1, EPS);
		assertArrayEquals(new double[] {0, 0}, pairs.elem2, EPS);

		Pair<double[], double[]> dist = StatsTools.lnTransform(new Distribution<Integer>(
				new Integer[] {2, 3, 3, 5, 5, 5}));
		// {2,3,3,5,5,5} has values {2,3,5} with frequencies {1,2,3}, and the log of each array is
		// expected, ln 1 being 0.
		assertArrayEquals(new double[] {Math.log(2), Math.log(3), Math.log(5)}, dist.elem1, EPS);
		assertArrayEquals(new double[] {0, Math.log(2), Math.log(3)}, dist.elem2, EPS);

		assertThrows(NullPointerException.class, () -> StatsTools.lnTransform((Distribution<Integer>) null));
		assertThrows(NullPointerException.class, () -> StatsTools.lnTransform(null, new Integer[0]));
		// Different lengths are rejected even though every entry is null.
		assertThrows(IllegalArgumentException.class, () -> StatsTools.lnTransform(new Integer[1], new Integer[2]));
	}
}
