package com.dradaDex.utils.collections;

/**
 * Two values of possibly different types, held together.
 */
public final class Pair<T1, T2>
{
	public final T1 elem1;
	public final T2 elem2;

	public Pair(final T1 elem1, final T2 elem2)
	{
		this.elem1 = elem1;
		this.elem2 = elem2;
	}
}
