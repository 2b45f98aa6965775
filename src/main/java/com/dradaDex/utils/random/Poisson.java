package com.dradaDex.utils.random;

import com.dradaDex.utils.math.MathTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A class that implements the nextRandom() method for a Poisson random engine,
 * i.e. a random number generator for a Poisson distribution.
 * <br>
 * It uses a look-up table of the cumulative distribution function
 * for values of <i>x</i> in the range [0, xmax], where <i>xmax</i> is the
 * smallest number such that F(<i>xmax</i>) &ge; 1 - <i>eps</i>. The parameter
 * <i>eps</i> can be selected to balance the need for very accurate random
 * numbers (smaller <i>eps</i>) against the need for fast execution
 * (larger <i>eps</i>. The default value of <i>eps</i> is 10<sup>-10</sup>.
 * <br>
 * Uniform random numbers in [0, 1) are then produced by the selected
 * random engine, and the look-up table is binary searched to find its inverse.
 * <br>
 * <b>This code is organized as follows:</b><br>
 * <ul>
 *     <li>Constant fields (static final)</li>
 *     <li>Non-constant fields</li>
 *     <li>Constructors</li>
 *     <li>Public methods</li>
 *     <li>Private methods</li>
 * </ul>
 */
@SuppressWarnings("unused")
public class Poisson
{
	// ===============================================================
	// CONSTANT FIELDS
	// ---------------------------------------------------------------
	/**
	 * The default tolerance on epsilon.
	 */
	public static final double DEFAULT_EPSILON = Math.pow(10, -10);
	// ===============================================================


	// ===============================================================
	// NON-CONSTANT FIELDS
	// ---------------------------------------------------------------
	/**
	 * The <i>epsilon</i> used to build the look-up table. Default value is
	 * {@link #DEFAULT_EPSILON}.
	 */
	private double epsilon = DEFAULT_EPSILON;
	/**
	 * The expectation of the output values (the distribution parameter).
	 */
	private double lambda = 0.0;
	/**
	 * The look-up table used to search the distribution
	 * inverse for the generated uniform deviates in [0, 1).
	 */
	private double[] table = null;
	/**
	 * The random engine of this instance.
	 */
	private Random rndSource = null;
	// ===============================================================


	// ===============================================================
	// CONSTRUCTORS
	// ---------------------------------------------------------------
	/**
	 * Constructs a {@link Poisson} instance with the specified parameter (expectation)
	 * and a new {@link Random} as random number source. Epsilon is set to the default
	 * value: {@link #DEFAULT_EPSILON}.
	 *
	 * @param lambda The expectation, must be &ge; 1.0.
	 */
	public Poisson(final double lambda)
	{
		this(lambda, new Random(), DEFAULT_EPSILON);
	}

	/**
	 * Constructs a {@link Poisson} instance with the specified parameter (expectation)
	 * and the specified random number source. Epsilon is set to the default
	 * value: {@link #DEFAULT_EPSILON}.
	 *
	 * @param lambda    The expectation, must be &ge; 1.0.
	 * @param rndSource The uniform random generator to be used by this instance.
	 */
	public Poisson(final double lambda, final Random rndSource)
	{
		this(lambda, rndSource, DEFAULT_EPSILON);
	}

	/**
	 * Constructs a {@link Poisson} instance with the specified parameter (expectation),
	 * the specified random number source and the specified epsilon.
	 *
	 * @param lambda    The expectation, must be &ge; 1.0.
	 * @param rndSource The uniform random source to be used by this instance.
	 * @param epsilon   A value to tweak the tolerance on epsilon.
	 */
	public Poisson(final double lambda, final Random rndSource,
	               final double epsilon)
	{
		if (1.0 > lambda)
		{
			throw new IllegalArgumentException(
					"Poisson parameter lambda must be >= 1.0");
		}

		if (rndSource == null)
		{
			throw new NullPointerException(
					"Cannot use a null random source");
		}

		if (epsilon < 0.0)
		{
			throw new IllegalArgumentException(
					"Epsilon must be a very small positive number");
		}

		if (epsilon > 0.05)
		{
			throw new IllegalArgumentException(
					"The specified value of epsilon is too large");
		}

		this.lambda = lambda;
		this.rndSource = rndSource;
		this.epsilon = epsilon;

		// Builds table[k] = F(k) = P(X <= k), stopping at the first k with F(k) >= 1 - epsilon.
		// Example: lambda = 1 and epsilon = 0.05 give about 0.368, 0.736, 0.920 and 0.981,
		// stopping at k = 3 with four entries.
		List<Double> tab = new ArrayList<Double>();
		double cdf = 0.0;
		double pmf = 0.0;
		int k = 0;

		do
		{
			pmf = MathTools.poisson(lambda, k++);

			// A non-finite term would make cdf infinite or NaN. The loop condition would then end
			// the loop with a table the search cannot use, so the term is rejected here. A term
			// that has underflowed to zero leaves cdf where it is, and so do all later ones: with
			// an epsilon too small for cdf to reach 1 - epsilon, the loop would never end.
			if (Double.isInfinite(pmf) || Double.isNaN(pmf) || pmf == 0.0)
			{
				throw new IllegalArgumentException(
						"Poisson parameter lambda (=" + lambda +
								") is too large," +
								" or epsilon (=" + epsilon +
								") is too small:" +
								" the cumulative distribution table cannot be computed with" +
								" sufficient accuracy");
			}

			cdf += pmf;
			tab.add(cdf);
		}
		while (cdf < 1.0 - epsilon);

		table = new double[tab.size()];

		for (k = 0; k < table.length; k++)
		{
			table[k] = tab.get(k);
		}
	}
	// ===============================================================


	// ===============================================================
	// PUBLIC METHODS
	// ---------------------------------------------------------------
	/**
	 * @return The parameter (expectation) used by this instance.
	 */
	public double getLambda()
	{
		return lambda;
	}

	/**
	 * @return The epsilon used by this instance.
	 */
	public double getEpsilon()
	{
		return epsilon;
	}

	/**
	 * Returns the next Poisson random number.
	 * <br>
	 * In practice, the output is a non-negative <b>int</b> k sampled with
	 * probability
	 * P(x = k ; &lambda;) = &lambda;<sup>k</sup> * exp(-&lambda;)/k!
	 *
	 * @return The next Poisson random number.
	 */
	public int nextRandom()
	{
		// nextDouble yields a value in [0, 1), the same range the CDF table covers.
		double dice = rndSource.nextDouble();
		return tableSearch(dice);
	}
	// ===============================================================


	// ===============================================================
	// PRIVATE METHODS
	// ---------------------------------------------------------------
	/*
	* Search the table to find the inverse of the Poisson distribution (CDF).
	*/
	private int tableSearch(final double dice)
	{
		// Returns the smallest k with table[k] >= dice, the inverse CDF. With the table above,
		// dice = 0.8 gives 2. A dice above the last entry, which has probability at most epsilon,
		// gives table.length, one past the largest tabulated value.
		int left = 0;
		int right = table.length - 1;

		while (left <= right)
		{
			// The unsigned shift halves the sum correctly even if left + right overflows int.
			int pivot = (left + right) >>> 1;
			double pivotVal = table[pivot];

			if (pivotVal < dice)
			{
				left = pivot + 1;
			}
			else if (pivotVal > dice)
			{
				right = pivot - 1;
			}
			else
			{
				// An exact match means F(k) equals dice, so k itself is the inverse.
				return pivot;
			}
		}

		return left;
	}
	// ===============================================================
}
