/*
 * Checks StringTools' number parsing and formatting under a pinned default locale, its results
 * when several threads format and parse at once, its parse errors and its left padding. The
 * formatter is reset before and after each test, because a change of default locale reaches it
 * only through enforceNumberFormatterReset.
 */
package com.dradaDex.utils.string;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class StringToolsTest
{
	private Locale saved;

	@Before
	public void useUsLocale()
	{
		saved = Locale.getDefault();
		Locale.setDefault(Locale.US);
		// The reset after setting the locale makes the formatter pick up US; without it, a
		// formatter built under another locale could stay in use.
		StringTools.enforceNumberFormatterReset();
	}

	@After
	public void restoreLocale()
	{
		Locale.setDefault(saved);
		// Resetting again after the restore keeps the US formatter from carrying over into later
		// tests.
		StringTools.enforceNumberFormatterReset();
	}

	@Test
	public void parsesAndFormatsNumbersWithoutGrouping()
	{
		// Integer results drop the fraction ("1.9" gives 1), and trailing non-digits are ignored
		// ("12abc" gives 12).
		assertEquals(1, StringTools.parseInt("1.9"));
		assertEquals(12L, StringTools.parseLong("12abc"));
		// 300 does not fit a byte; the expected 44 is 300 - 256, its low eight bits.
		assertEquals(44, StringTools.parseByte("300"));
		assertEquals(-7, StringTools.parseShort("-7"));
		assertEquals(2.5f, StringTools.parseFloat("2.5"), 0f);
		assertEquals(1234567.25, StringTools.parseDouble("1234567.25"), 0.0);
		assertEquals("1234567.25", StringTools.toString(1234567.25));
		assertEquals("3", StringTools.toString(3.0));
		assertEquals("0.5", StringTools.toString(0.5f));
		assertEquals("-9223372036854775808", StringTools.toString(Long.MIN_VALUE));
		assertEquals("1234567", StringTools.toString(1234567));

		// The formatter keeps its locale until it is reset.
		Locale.setDefault(Locale.GERMANY);
		assertEquals("1234567.25", StringTools.toString(1234567.25));
		StringTools.enforceNumberFormatterReset();
		assertEquals("1234567,25", StringTools.toString(1234567.25));
		assertEquals(2.5, StringTools.parseDouble("2,5"), 0.0);
	}

	@Test
	public void threadsSharingTheFormatterGetTheirOwnResults() throws Exception
	{
		ExecutorService pool = Executors.newFixedThreadPool(4);
		List<Future<Integer>> wrong = new ArrayList<Future<Integer>>();
		for (int t = 0; t < 4; t++)
		{
			// Each thread gets its own range, a million apart, so a result leaking between threads
			// shows up as a mismatch counted in n.
			final long base = t * 1000000L;
			wrong.add(pool.submit(() -> {
				int n = 0;
				for (long i = base; i < base + 20000; i++)
				{
					n += StringTools.toString(i + 0.25).equals(i + ".25") && StringTools.parseDouble(i + ".5") == i + 0.5 ? 0 : 1;
				}
				return n;
			}));
		}
		pool.shutdown();
		for (Future<Integer> f : wrong)
		{
			assertEquals(0, f.get().intValue());
		}
	}

	@Test
	public void parseFailuresThrowNumberFormatException()
	{
		assertThrows(NumberFormatException.class, () -> StringTools.parseNumber(null));
		NumberFormatException e = assertThrows(NumberFormatException.class, () -> StringTools.parseInt("abc"));
		assertEquals(java.text.ParseException.class, e.getCause().getClass());
	}

	@Test
	public void padsToAMinimumLength()
	{
		assertEquals("00042", StringTools.ensureMinLength("42", 5, '0'));
		assertEquals("   ab", StringTools.ensureMinLength("ab", 5));
		assertEquals("abcdef", StringTools.ensureMinLength("abcdef", 5));
		// A null string is padded as the text "null".
		assertEquals(" null", StringTools.ensureMinLength(null, 5));
	}
}
