/*
 * Checks how AddonManager.getInstance chooses a client class from the manufacturer string and the
 * installed add-on packages. It also checks what the base class answers when no add-on is found,
 * and how the one-shot connection callback behaves. The singleton survives between calls, so setUp
 * and choose call AddonManager.clear before each choice.
 */
package com.almevel.addon.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;

import com.almevel.addon.IRemoteServiceCastles;
import com.almevel.common.Result;
import com.almevel.common.WifiProfile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mockito;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class AddonManagerTest {

	/** The package of this test app; it starts with com.almevel.addon, so it counts as an add-on. */
	private static final String OWN_PACKAGE = "com.almevel.addon.sony";

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		AddonManager.clear(app);
		AddonManager.setCallback(null);
	}

	private Class<?> choose(String manufacturer, String... packages) {
		// Clearing first forces a fresh choice. The packages are removed afterwards so that the
		// next case starts with only the test app's own package.
		AddonManager.clear(app);
		ShadowBuild.setManufacturer(manufacturer);
		for (String p : packages) {
			AddonTestSupport.install(app, p, 1);
		}
		Class<?> chosen = AddonManager.getInstance(app).getClass();
		for (String p : packages) {
			shadowOf(app.getPackageManager()).removePackage(p);
		}
		return chosen;
	}

	@Test
	public void getInstanceFollowsTheSelectionRules() {
		// No context and no instance yet: nothing to choose from
		assertNull(AddonManager.getInstance(null));
		assertNull(AddonManager.waitForInstance(null));
		// With both packages present, AddonSamsung is chosen over AddonSamsungELM. The mixed
		// spellings below show that manufacturer matching ignores case.
		assertSame(AddonSamsung.class, choose("samsung", "com.almevel.addon.samsung", "com.almevel.addon.samsung.elm"));
		assertSame(AddonSamsungELM.class, choose("Samsung", "com.almevel.addon.samsung.elm"));
		assertSame(AddonMotorola.class, choose("ZEBRA TECHNOLOGIES", "com.almevel.addon.motorola"));
		assertSame(AddonMotorola.class, choose("motorola", "com.almevel.addon.motorola"));
		// No package is installed for this case; only the test app's own package is present.
		assertSame(AddonSony.class, choose("Sony"));
		assertSame(AddonCastles.class, choose("Castles", "com.almevel.addon.castles"));
		// A Samsung device without a Samsung add-on falls to the generic add-on
		assertSame(AddonDefault.class, choose("samsung"));
		assertSame(AddonDefault.class, choose("Google", "com.almevel.addon.other"));
	}

	@Test
	public void waitForInstanceChoosesCastlesOnCastlesDevice() {
		ShadowBuild.setManufacturer("Castles");
		AddonTestSupport.install(app, "com.almevel.addon.castles", 1);

		assertSame(AddonCastles.class, AddonManager.waitForInstance(app).getClass());
	}

	@Test
	public void noAddonGivesBaseClassDefaults() {
		ShadowBuild.setManufacturer("Google");
		// Removing the test app's own package leaves no add-on at all, so the base class itself is
		// returned.
		shadowOf(app.getPackageManager()).removePackage(OWN_PACKAGE);

		AddonManager manager = AddonManager.getInstance(app);

		assertSame(AddonManager.class, manager.getClass());
		assertFalse(manager.isAddonInstalled());
		// The base class answers true for isAdministrator, but false or error results for the
		// calls that need an add-on.
		assertTrue(manager.isAdministrator());
		assertFalse(manager.installApplication("/sdcard/app.apk"));
		assertEquals(app.getString(R.string.addon_manager_remote_exception), manager.provMx("<mx/>"));
		Result ssid = manager.setDefaultSsid("office");
		assertFalse(ssid.status);
		// The base class's setDefaultSsid failure message differs from the remote-exception text
		// that provMx returns.
		assertEquals(app.getString(R.string.steps_prov_error_prov_wifi_activate), ssid.message);
		Result added = manager.addWifiNetwork(new WifiProfile());
		assertFalse(added.status);
		assertEquals("", added.message);
	}

	@Test
	public void callbackFiresOnceAndClearChoosesAgain() throws Exception {
		ShadowBuild.setManufacturer("Castles");
		AddonTestSupport.install(app, "com.almevel.addon.castles", 1);
		IRemoteServiceCastles.Stub service = AddonTestSupport.service(IRemoteServiceCastles.Stub.class);
		Mockito.when(service.isCastles()).thenReturn(true);
		Intent intent = new Intent().setClassName(AddonCastles.ADDON_PACKAGENAME, AddonCastles.ADDON_SERVICENAME);
		AddonTestSupport.serve(app, intent, service);
		int[] calls = {0};
		AddonManager.setCallback(() -> calls[0]++);

		AddonManager manager = AddonManager.getInstance(app);
		// getInstance keeps returning the same instance until clear is called.
		assertSame(manager, AddonManager.getInstance(app));
		shadowOf(Looper.getMainLooper()).idle();
		// The callback runs once the connection is delivered by draining the main looper.
		assertEquals(1, calls[0]);
		assertTrue(manager.isCastles());

		// A reconnection does not fire the one-shot callback again
		manager.mConnection.onServiceConnected(intent.getComponent(), service);
		assertEquals(1, calls[0]);

		ServiceConnection connection = manager.mConnection;
		AddonManager.clear(app);
		// clear unbinds the previous connection before a new client can be chosen.
		assertTrue(shadowOf(app).getUnboundServiceConnections().contains(connection));
		ShadowBuild.setManufacturer("samsung");
		AddonTestSupport.install(app, "com.almevel.addon.samsung", 1);
		assertSame(AddonSamsung.class, AddonManager.getInstance(app).getClass());
		// Choosing a new client after clear leaves the callback count at 1.
		assertEquals(1, calls[0]);
	}
}
