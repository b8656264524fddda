/*
 * Robolectric test for WifiHelper.getWifiList. Saved Wi-Fi configurations are listed by SSID, with
 * duplicates dropped. The list is filled only when both the Wi-Fi state and fine location
 * permissions are granted.
 */
package com.almevel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WifiHelperTest {

	@Test
	public void listsDistinctSavedSsidsOnlyWithBothPermissions() {
		Application app = RuntimeEnvironment.getApplication();
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		// Four saved networks, among them a repeated SSID and an empty one.
		for (String ssid : new String[] {"\"office\"", "\"lab\"", "\"office\"", ""}) {
			WifiConfiguration config = new WifiConfiguration();
			config.SSID = ssid;
			wifi.addNetwork(config);
		}

		shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE);
		assertTrue(WifiHelper.INSTANCE.getWifiList(app).isEmpty());

		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// First-appearance order is kept, the quotes stay, and the empty SSID is left out.
		assertEquals(List.of("\"office\"", "\"lab\""), WifiHelper.INSTANCE.getWifiList(app));
	}
}
