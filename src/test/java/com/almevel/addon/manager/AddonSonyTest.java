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

	@Test
	public void sonyClientDrivesTheSonyAddonService() {
		Application app = RuntimeEnvironment.getApplication();
		AddonManager.clear(app);
		ShadowBuild.setManufacturer("Sony");
		Intent intent = new Intent().setClassName(AddonSony.ADDON_PACKAGENAME, AddonSony.ADDON_SERVICENAME);
		RemoteServiceSony service = Robolectric.setupService(RemoteServiceSony.class);
		AddonTestSupport.serve(app, intent, service.onBind(intent));

		AddonManager manager = AddonManager.getInstance(app);
		shadowOf(Looper.getMainLooper()).idle();

		assertSame(AddonSony.class, manager.getClass());
		assertEquals(app.getString(com.almevel.addon.sony.R.string.app_name), manager.getName());
		assertTrue(manager.isSony());
		assertTrue(manager.setBlockUSB(true));
		// The device reports the package as not listed: enabling (unlisting) succeeds, disabling fails
		assertTrue(manager.enableApplication("com.example.app"));
		assertFalse(manager.disableApplication("com.example.app"));
		// The device has no active APN
		assertEquals("", manager.getDefaultAccesPoint("apn"));
	}
}
