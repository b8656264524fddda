/*
 * Drives the client chosen for this manufacturer against the real RemoteServiceSony binder rather
 * than a mock, so each assertion checks an answer produced by the add-on's own code. The service's
 * binder is registered for the client's bind intent, and draining the main looper completes the
 * connection before any call is made.
 */
package com.almevel.addon.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.almevel.addon.RemoteServiceSony;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class AddonSonyTest {

	/** Prints what the add-on answered, so that a run of this test shows the add-on at work. */
	private static <T> T shown(String call, T answer) {
		// Prints the call and its answer, then passes the answer through unchanged so it can be
		// asserted inline.
		System.out.println("AddonSony." + call + " -> " + answer);
		return answer;
	}

	@Test
	public void sonyClientDrivesTheSonyAddonService() {
		Application app = RuntimeEnvironment.getApplication();
		// Clears the singleton so that this manufacturer leads to a fresh choice.
		AddonManager.clear(app);
		ShadowBuild.setManufacturer("Sony");
		Intent intent = new Intent().setClassName(AddonSony.ADDON_PACKAGENAME, AddonSony.ADDON_SERVICENAME);
		RemoteServiceSony service = Robolectric.setupService(RemoteServiceSony.class);
		AddonTestSupport.serve(app, intent, service.onBind(intent));

		AddonManager manager = AddonManager.getInstance(app);
		shadowOf(Looper.getMainLooper()).idle();

		assertSame(AddonSony.class, manager.getClass());
		// getName answers the add-on's app_name resource string.
		assertEquals(app.getString(com.almevel.addon.sony.R.string.app_name), shown("getName()", manager.getName()));
		assertTrue(shown("isSony()", manager.isSony()));
		assertTrue(shown("setBlockUSB(true)", manager.setBlockUSB(true)));
		// The device reports the package as not listed: enabling (unlisting) succeeds, disabling fails
		assertTrue(shown("enableApplication(\"com.example.app\")", manager.enableApplication("com.example.app")));
		assertFalse(shown("disableApplication(\"com.example.app\")", manager.disableApplication("com.example.app")));
		// The device has no active APN
		assertEquals("", shown("getDefaultAccesPoint(\"apn\")", manager.getDefaultAccesPoint("apn")));
		// The device refuses the reboot, so the client reports false.
		assertFalse(shown("reboot()", manager.reboot()));
	}
}
