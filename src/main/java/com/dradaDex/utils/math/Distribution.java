package com.dradaDex.utils.math;

import com.dradaDex.utils.collections.Pair;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The distribution of a data set: its distinct values, in the order they are first seen, and how
 * often each occurs. Example: {2,3,3,5,5,5} gives the values {2,3,5} and the frequencies {1,2,3}.
 */
public class Distribution<T>
{
	private final T[] values;
	private final Integer[] frequencies;

	public Distribution(final T[] data)
	{
		Map<T, Integer> counts = new LinkedHashMap<T, Integer>();
		for (T x : data)
		{
			Integer count = counts.get(x);
			counts.put(x, count == null ? 1 : count + 1);
		}
		// An empty copy of data gives toArray the array's own component type.
		values = counts.keySet().toArray(Arrays.copyOf(data, 0));
		frequencies = counts.values().toArray(new Integer[counts.size()]);
	}

	/**
	 * @return the distinct values and their frequencies, index-aligned
	 */
	public Pair<T[], Integer[]> getData()
	{
		return new Pair<T[], Integer[]>(values, frequencies);
	}
}
