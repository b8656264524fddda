/*
 * Robolectric tests for DateTime's formatters and tick counter. GetDateFormat and GetTimeFormat
 * take a flag, seconds since the epoch and a pattern. The tests pin which flag uses the pattern,
 * which uses a short, medium or long platform form, and which time zone each applies. The default
 * zone and locale are swapped for each test and put back afterwards.
 */
package com.almevel.util;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DateTimeTest {

	/** 1971-01-01 23:30:00 GMT, a Friday; already January 2 in Tokyo. ("ddd"/"dddd" become the stand-alone
	 * day pattern, which Android's formatter knows and the JVM's under Robolectric does not.) */
	private static final int SECONDS = 365 * 86400 + 23 * 3600 + 30 * 60;

	private TimeZone zone;
	private Locale locale;

	@Before
	public void setUp() {
		zone = TimeZone.getDefault();
		locale = Locale.getDefault();
		// A zone ahead of GMT makes forms in the device zone differ from forms in GMT, which is
		// what tells the two groups of asserts apart.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
		Locale.setDefault(Locale.US);
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
		Locale.setDefault(locale);
	}

	private static String gmt(DateFormat format) {
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		// The expected text comes from the same platform format set to GMT, so the time asserts
		// hold whatever that format's exact shape is.
		return format.format(new Date(SECONDS * 1000L));
	}

	@Test
	public void dateFormsByFlag() {
		assertEquals("1971-01-01", DateTime.GetDateFormat(0, SECONDS, "yyyy-MM-dd"));
		// With flag 0 the pattern is applied in GMT: the day and hour are those of 23:30 GMT.
		assertEquals("Fri 23", DateTime.GetDateFormat(0, SECONDS, "EEE HH"));
		// The short and long forms use the device's zone
		assertEquals("1/2/71", DateTime.GetDateFormat(1, SECONDS, ""));
		assertEquals("January 2, 1971", DateTime.GetDateFormat(2, SECONDS, ""));
		assertEquals("January 2, 1971", DateTime.GetDateFormat(7, SECONDS, ""));
	}

	@Test
	public void timeFormsByFlagAlwaysInGmt() {
		assertEquals("23:30", DateTime.GetTimeFormat(0, SECONDS, "HH:mm"));
		// The tt token gives the AM/PM marker.
		assertEquals("PM", DateTime.GetTimeFormat(0, SECONDS, "tt"));
		assertEquals(gmt(DateFormat.getTimeInstance(DateFormat.MEDIUM)), DateTime.GetTimeFormat(0, SECONDS, ""));
		assertEquals(gmt(DateFormat.getTimeInstance(DateFormat.SHORT)), DateTime.GetTimeFormat(2, SECONDS, ""));
		assertEquals(gmt(DateFormat.getTimeInstance(DateFormat.MEDIUM)), DateTime.GetTimeFormat(1, SECONDS, ""));
	}

	@Test
	public void tickCountFollowsElapsedRealtime() {
		long start = DateTime.GetTickCount();
		SystemClock.sleep(250);
		// Robolectric's clock moves only when told, so SystemClock.sleep advances it by exactly
		// 250 ms.
		assertEquals(250, DateTime.GetTickCount() - start);
	}
}
