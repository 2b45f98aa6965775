package com.dradaDex.utils.math;

/**
 * Basic mathematical functions.
 */
public final class MathTools
{
	/**
	 * All members are static; the private constructor blocks instantiation.
	 */
	private MathTools() {}

	/**
	 * The Poisson probability P(X=k) = lambda^k * e^-lambda / k!, computed directly in doubles. A
	 * lambda or k too large for doubles gives a non-finite result (NaN or Infinity).
	 */
	public static double poisson(final double lambda, final int k)
	{
		double factorial = 1.0;
		for (int i = 2; i <= k; i++)
		{
			factorial *= i;
		}
		return Math.pow(lambda, k) * Math.exp(-lambda) / factorial;
	}
}
