/*
 * Checks that every ProfileType round-trips through its numeric code. It also pins the codes of a
 * few types, log actions and statuses, so renumbering or reordering the constants fails here.
 */
package com.almevel.constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ProfileTypeTest {

	@Test
	public void profileCodesMapBothWays() {
		for (ProfileType type : ProfileType.values()) {
			assertSame(type, ProfileType.fromLong(type.getValue()));
		}
		// Code 7 maps to CONTACT, and a code with no matching type falls back to UNKNOWN rather
		// than null or an exception.
		assertSame(ProfileType.CONTACT, ProfileType.fromLong(7L));
		assertSame(ProfileType.UNKNOWN, ProfileType.fromLong(99L));
		assertEquals(3L, ProfileType.FULLY_MANAGED.getValue());
		assertEquals(25L, ProfileLogAction.SECURITY_MANUAL_REACTIVATED.getValue());
		assertEquals(17L, ProfileLogAction.WIFI_APPLY.getValue());
		assertEquals(2L, ProfileLogActionStatus.WARNING.getValue());
	}
}
