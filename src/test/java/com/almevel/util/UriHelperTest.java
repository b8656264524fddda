/*
 * Robolectric tests for UriHelper's companion functions. They recognize the application, command
 * and intent custom schemes and strip them. They also read or remove a launchFlags parameter in an
 * application URI.
 */
package com.almevel.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UriHelperTest {

	private static final UriHelper.Companion URI = UriHelper.Companion;

	@Test
	public void detectsAndStripsCustomSchemes() {
		// Scheme matching ignores case, and the scheme comes back in lower case; any other scheme
		// gives an empty string.
		assertEquals("application://", URI.getCustomSchemeIfUriContains("APPLICATION://com.example.app"));
		assertEquals("command://", URI.getCustomSchemeIfUriContains("command://reboot"));
		assertEquals("intent://", URI.getCustomSchemeIfUriContains("Intent://scan"));
		assertEquals("", URI.getCustomSchemeIfUriContains("https://example.com"));

		assertEquals("com.example.app", URI.getUriWithoutCustomScheme(" application://com.example.app ".trim()));
		// Stripping also trims, and a string with no custom scheme comes back only trimmed.
		assertEquals("reboot", URI.getUriWithoutCustomScheme("command://reboot  "));
		assertEquals("https://example.com", URI.getUriWithoutCustomScheme(" https://example.com "));
	}

	@Test
	public void readsAndRemovesLaunchFlags() {
		assertEquals(0x10000000, URI.getLaunchFlagsFromApplicationUri("application://com.example.app;launchFlags=0x10000000"));
		// The key matches in any case, tokens split on | are combined, and an empty trailing token
		// adds nothing.
		assertEquals(0x14000000, URI.getLaunchFlagsFromApplicationUri("application://a;LAUNCHFLAGS=0x10000000|0x04000000|"));
		// A # prefix reads hex and a bare token reads decimal: 0x10 is 16, and with 10 that gives
		// 26.
		assertEquals(0x10 + 10, URI.getLaunchFlagsFromApplicationUri("application://a;launchFlags=#10|10"));
		// A token that is not a number counts as 0
		assertEquals(0x4, URI.getLaunchFlagsFromApplicationUri("application://a;launchFlags=oops|0x4"));
		assertEquals(0, URI.getLaunchFlagsFromApplicationUri("application://a;launchFlags=oops"));
		assertEquals(0, URI.getLaunchFlagsFromApplicationUri("application://com.example.app"));
		// Without the application scheme in front, no flags are read and the result is 0.
		assertEquals(0, URI.getLaunchFlagsFromApplicationUri(";launchFlags=0x4"));

		assertEquals("application://com.example.app", URI.getApplicationWithoutLaunchFlags("application://com.example.app;launchFlags=0x04000000"));
		assertEquals("application://com.example.app", URI.getApplicationWithoutLaunchFlags("application://com.example.app"));
	}
}
