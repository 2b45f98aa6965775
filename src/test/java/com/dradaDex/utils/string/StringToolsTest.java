package com.dradaDex.utils.string;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Locale;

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
		StringTools.enforceNumberFormatterReset();
	}

	@After
	public void restoreLocale()
	{
		Locale.setDefault(saved);
		StringTools.enforceNumberFormatterReset();
	}

	@Test
	public void parsesAndFormatsNumbersWithoutGrouping()
	{
		assertEquals(1, StringTools.parseInt("1.9"));
		assertEquals(12L, StringTools.parseLong("12abc"));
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
		assertEquals(" null", StringTools.ensureMinLength(null, 5));
	}
}
