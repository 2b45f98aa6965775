/*
 * Checks SystemTools' splitting and formatting of time periods, its memory report format, and its
 * sleep and wait helpers.
 */
package com.dradaDex.utils.sys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SystemToolsTest
{
	/**
	 * The longest span timePeriod accepts: every part is at its top value and days are at
	 * Integer.MAX_VALUE; one more millisecond is rejected.
	 */
	private static final long LONGEST = 185542587187199999L;

	@Test
	public void splitsAndFormatsATimePeriod()
	{
		// 90061001 ms is 86400000 + 3600000 + 60000 + 1000 + 1, one of each unit, and the order of
		// the two times does not matter.
		assertArrayEquals(new int[] {1, 1, 1, 1, 1}, SystemTools.timePeriod(0L, 90061001L));
		assertArrayEquals(new int[] {1, 1, 1, 1, 1}, SystemTools.timePeriod(90061001L, 0L));
		assertArrayEquals(new int[] {999, 59, 59, 23, Integer.MAX_VALUE}, SystemTools.timePeriod(0L, LONGEST));
		assertThrows(IllegalArgumentException.class, () -> SystemTools.timePeriod(0L, LONGEST + 1));

		assertEquals("1 day, 01:01:01.001", SystemTools.formatTimePeriod(0L, 90061001L));
		// The parts are printed without carrying over, so 125 minutes stay 125.
		assertEquals("2 days, 00:125:03.004", SystemTools.formatTime(-4, 3, 125, 0, 2));
		assertEquals("05:00:00.000", SystemTools.formatTime(0, 0, 0, 5, 0));
	}

	@Test
	public void memoryInfoSleepingAndWaiting() throws InterruptedException
	{
		assertTrue(SystemTools.getMemInfoString().matches(
				"Memory info: Free: [\\d,.]+ KB; Used: [\\d,.]+; Total: [\\d,.]+ KB; Max: [\\d,.]+ KB\\."));

		long start = System.nanoTime();
		SystemTools.sleep(20);
		SystemTools.sleep(0, 500);
		Object lock = new Object();
		synchronized (lock)
		{
			SystemTools.wait(20, lock);
			SystemTools.wait(0, 500, lock);
		}
		// 20 ms of sleep plus 20 ms of wait, so at least 40 ms must pass.
		assertTrue(System.nanoTime() - start >= 40000000L);

		// An interrupt ends the sleep early and silently.
		Thread.currentThread().interrupt();
		start = System.nanoTime();
		SystemTools.sleep(5000);
		assertTrue(System.nanoTime() - start < 1000000000L);
		assertThrows(IllegalMonitorStateException.class, () -> SystemTools.wait(1, lock));
	}
}
