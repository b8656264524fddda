/*
 * Checks each add-on client that AddonManager can choose. The manufacturer and the installed
 * package pick the subclass, a Mockito stub registered for the client's bind intent answers its
 * calls, and the main looper is drained so the connection is delivered. Each test then checks that
 * calls are forwarded and that a RemoteException or a lost connection yields the client's default
 * answer. Where shown, it also checks that after the looper is drained the next call is served
 * again by a fresh binding. setUp clears the singleton and its callback so that every test chooses
 * anew.
 */
package com.almevel.addon.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.almevel.addon.IRemoteService;
import com.almevel.addon.IRemoteServiceCastles;
import com.almevel.addon.IRemoteServiceMotorola;
import com.almevel.addon.IRemoteServiceSamsung;
import com.almevel.addon.IRemoteServiceSamsungELM;
import com.almevel.common.Result;
import com.almevel.common.WifiProfile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AddonClientsTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		AddonManager.clear(app);
		AddonManager.setCallback(null);
	}

	/** Picks the client for this device through AddonManager, with the add-on service bound. */
	private AddonManager connect(String manufacturer, String addonPackage, Intent bindIntent, IBinder binder) {
		// The manufacturer must be set before getInstance, which reads it to choose the client;
		// the add-on package is installed at version code 1.
		ShadowBuild.setManufacturer(manufacturer);
		if (addonPackage != null) {
			AddonTestSupport.install(app, addonPackage, 1);
		}
		AddonTestSupport.serve(app, bindIntent, binder);
		AddonManager manager = AddonManager.getInstance(app);
		// Binding completes asynchronously, so draining the main looper delivers
		// onServiceConnected before the caller uses the manager.
		shadowOf(Looper.getMainLooper()).idle();
		return manager;
	}

	private void disconnect(AddonManager manager) {
		// Simulates losing the add-on service by invoking the connection's disconnect callback
		// directly.
		manager.mConnection.onServiceDisconnected(null);
	}

	private static WifiProfile eapProfile() {
		// Sets a non-default value in every nested element so that a dropped field shows up in the
		// comparison. The gateway keeps its default, which checks that an untouched string arrives
		// as empty.
		WifiProfile profile = new WifiProfile();
		profile.ssid = "corp";
		profile.hiddenSsid = true;
		profile.priority = 7;
		profile.security.authentication = WifiProfile.WifiAuthentication.EAP;
		profile.security.encryption = WifiProfile.WifiEncryption.TKIP_AES;
		profile.security.eap.method = WifiProfile.EapMethod.TTLS;
		profile.security.eap.identity = "alice";
		profile.security.eap.phase2authentication = "PAP";
		profile.advanced.proxy.hostname = "proxy.local";
		profile.advanced.proxy.port = 3128;
		profile.advanced.ip.ip = "10.0.0.5";
		return profile;
	}

	private static void assertSameProfile(WifiProfile expected, WifiProfile actual) {
		assertEquals(expected.ssid, actual.ssid);
		assertEquals(expected.hiddenSsid, actual.hiddenSsid);
		assertEquals(expected.priority, actual.priority);
		// Enums are compared by identity, since a name read back through valueOf yields the same
		// constant.
		assertSame(expected.security.authentication, actual.security.authentication);
		assertSame(expected.security.encryption, actual.security.encryption);
		assertSame(expected.security.eap.method, actual.security.eap.method);
		assertEquals(expected.security.eap.identity, actual.security.eap.identity);
		assertEquals(expected.security.eap.phase2authentication, actual.security.eap.phase2authentication);
		assertEquals(expected.advanced.proxy.hostname, actual.advanced.proxy.hostname);
		assertEquals(expected.advanced.proxy.port, actual.advanced.proxy.port);
		assertEquals(expected.advanced.ip.ip, actual.advanced.ip.ip);
		assertEquals("", actual.advanced.ip.gateway);
	}

	@Test
	public void samsungClientForwardsCallsAndFallsBack() throws Exception {
		IRemoteServiceSamsung.Stub service = AddonTestSupport.service(IRemoteServiceSamsung.Stub.class);
		when(service.setBlockUSB(true)).thenReturn(true);
		when(service.getDefaultAccesPoint("orange")).thenReturn("orange.fr");
		when(service.installCertificate(anyString(), anyString(), anyString())).thenReturn(true);
		when(service.getSerial()).thenThrow(new RemoteException());
		Intent intent = new Intent("com.almevel.addon.samsung.RemoteServiceSamsung").setPackage(AddonSamsung.ADDON_PACKAGENAME);

		AddonManager manager = connect("samsung", AddonSamsung.ADDON_PACKAGENAME, intent, service);

		assertSame(AddonSamsung.class, manager.getClass());
		// On connecting, the client passes its current log switch to the add-on, which is off
		// here.
		verify(service).setJavaLog(false);
		assertTrue(manager.setBlockUSB(true));
		assertEquals("orange.fr", manager.getDefaultAccesPoint("orange"));
		assertTrue(manager.installCertificate("/sdcard/cert.p12", "secret", "corp"));
		verify(service).installCertificate("/sdcard/cert.p12", "secret", "corp");
		// The RemoteException from getSerial becomes null instead of propagating.
		assertNull(manager.getSerial());

		// Lost service: the call answers its default and binds again, and the next call is served
		disconnect(manager);
		// The first call after the loss returns false and starts a new bind. Only after the looper
		// is drained does the next call reach the service.
		assertFalse(manager.setBlockUSB(true));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(manager.setBlockUSB(true));
	}

	@Test
	public void samsungElmClientSendsProfileAcrossBinder() throws Exception {
		IRemoteServiceSamsungELM.Stub service = AddonTestSupport.service(IRemoteServiceSamsungELM.Stub.class);
		when(service.addWifiNetwork(any())).thenReturn(new Result(true, "added"));
		when(service.getCpuUsage()).thenReturn(42);
		when(service.provApn("<apn/>")).thenThrow(new RemoteException());
		Intent intent = new Intent().setClassName(AddonSamsungELM.ADDON_PACKAGENAME, AddonSamsungELM.ADDON_SERVICENAME);

		// The service is reached through AddonTestSupport.remote rather than the bare stub. The
		// captor below compares the profile field by field, so the check does not depend on the
		// add-on receiving the same object.
		AddonManager manager = connect("samsung", AddonSamsungELM.ADDON_PACKAGENAME, intent, AddonTestSupport.remote(service));

		assertSame(AddonSamsungELM.class, manager.getClass());
		WifiProfile profile = eapProfile();
		Result result = manager.addWifiNetwork(profile);
		assertTrue(result.status);
		assertEquals("added", result.message);
		ArgumentCaptor<WifiProfile> sent = ArgumentCaptor.forClass(WifiProfile.class);
		verify(service).addWifiNetwork(sent.capture());
		assertSameProfile(profile, sent.getValue());
		assertEquals(42, manager.getCpuUsage());
		// The RemoteException from provApn is answered with an empty string.
		assertEquals("", manager.provApn("<apn/>"));

		// The client's own trace follows its log switch
		AddonManager.Trace.setJavaLog(app, false);
		manager.setJavaLog(true);
		verify(service).setJavaLog(true);
		AddonManager.Trace.i("AddonClientsTest", "elm", "traced");
		File log = new File(app.getApplicationInfo().dataDir, "tmp/java_addonmanager_1.txt");
		assertTrue(log.exists());
		// Switches tracing off and deletes its file so that later tests start without a trace.
		AddonManager.Trace.setJavaLog(app, false);
		AddonManager.Trace.deleteJavaLog();

		disconnect(manager);
		Result unbound = manager.addWifiNetwork(profile);
		// While unbound, addWifiNetwork answers a failed Result with an empty message.
		assertFalse(unbound.status);
		assertEquals("", unbound.message);
	}

	@Test
	public void motorolaClientSendsResultAcrossBinder() throws Exception {
		IRemoteServiceMotorola.Stub service = AddonTestSupport.service(IRemoteServiceMotorola.Stub.class);
		when(service.addWifiNetwork(any())).thenReturn(new Result(true, "netId=3"));
		when(service.setDefaultSsid("corp")).thenReturn(new Result(false, "not in range"));
		when(service.setDefaultAccessPoint("internet", "proxy:80")).thenReturn(true);
		when(service.provMx("<wap-provisioningdoc/>")).thenThrow(new RemoteException());
		Intent intent = new Intent().setClassName(AddonMotorola.ADDON_PACKAGENAME, AddonMotorola.ADDON_SERVICENAME);

		// This manufacturer string leads to the AddonMotorola client.
		AddonManager manager = connect("Zebra Technologies", AddonMotorola.ADDON_PACKAGENAME, intent, AddonTestSupport.remote(service));

		assertSame(AddonMotorola.class, manager.getClass());
		WifiProfile profile = eapProfile();
		Result added = manager.addWifiNetwork(profile);
		assertTrue(added.status);
		assertEquals("netId=3", added.message);
		ArgumentCaptor<WifiProfile> sent = ArgumentCaptor.forClass(WifiProfile.class);
		verify(service).addWifiNetwork(sent.capture());
		assertSameProfile(profile, sent.getValue());
		Result ssid = manager.setDefaultSsid("corp");
		assertFalse(ssid.status);
		assertEquals("not in range", ssid.message);
		assertTrue(manager.setDefaultAccessPoint("internet", "proxy:80"));
		String remoteError = app.getString(R.string.addon_manager_remote_exception);
		// For this client, a RemoteException from provMx comes back as the localized
		// remote-exception text, not as an empty string.
		assertEquals(remoteError, manager.provMx("<wap-provisioningdoc/>"));

		disconnect(manager);
		// After the loss, setDefaultSsid answers a failed Result carrying that same text; the base
		// class uses a different message for this call.
		assertEquals(remoteError, manager.setDefaultSsid("corp").message);
		Result unbound = manager.addWifiNetwork(profile);
		assertFalse(unbound.status);
		shadowOf(Looper.getMainLooper()).idle();
		// Draining the looper lets the rebind started by the failed call complete, so this call is
		// served.
		assertTrue(manager.addWifiNetwork(profile).status);
	}

	@Test
	public void castlesClientForwardsCallsAndFallsBack() throws Exception {
		IRemoteServiceCastles.Stub service = AddonTestSupport.service(IRemoteServiceCastles.Stub.class);
		when(service.isCastles()).thenReturn(true);
		when(service.getName()).thenReturn("Castles add-on");
		when(service.installApplication("/sdcard/pos.apk")).thenReturn(true);
		when(service.uninstallApplication("com.example.pos")).thenThrow(new RemoteException());
		// The client turns a null signed manufacturer from the add-on into an empty string.
		when(service.getSignedManufacturer()).thenReturn(null);
		Intent intent = new Intent().setClassName(AddonCastles.ADDON_PACKAGENAME, AddonCastles.ADDON_SERVICENAME);

		AddonManager manager = connect("Castles", AddonCastles.ADDON_PACKAGENAME, intent, service);

		assertSame(AddonCastles.class, manager.getClass());
		assertTrue(manager.isCastles());
		assertEquals("Castles add-on", manager.getName());
		assertTrue(manager.installApplication("/sdcard/pos.apk"));
		assertFalse(manager.uninstallApplication("com.example.pos"));
		assertEquals("", manager.getSignedManufacturer());

		disconnect(manager);
		// Without a connection, getName answers null and the boolean calls answer false.
		assertNull(manager.getName());
		assertFalse(manager.isCastles());
		assertFalse(manager.setAdministratorAndWaitForResult());
	}

	@Test
	public void defaultClientRunsCommandsOnlyFromVersionThree() throws Exception {
		IRemoteService.Stub service = AddonTestSupport.service(IRemoteService.Stub.class);
		when(service.launchCommand(anyString(), anyString(), anyLong())).thenReturn(Arrays.asList("1", "37"));
		when(service.setTimeZone("Europe/Paris")).thenReturn(true);
		// The bind intent targets whichever add-on package the manager reports as installed,
		// because no extra package is installed for this manufacturer.
		String addon = AddonManager.getConstructorAddonInstalled(app);
		Intent intent = new Intent().setClassName(addon, AddonDefault.ADDON_SERVICENAME);

		AddonManager manager = connect("Google", null, intent, service);

		assertSame(AddonDefault.class, manager.getClass());
		assertTrue(manager.setTimeZone("Europe/Paris"));
		// setTimeZone runs a shell command through launchCommand, with an empty second argument
		// and -1 as the long argument, even though the add-on is at version 1.
		verify(service).launchCommand("settings put global auto_time_zone 1", "", -1);
		assertTrue(manager.disableApplication("com.example.app"));
		// The package name is quoted inside the command.
		verify(service).launchCommand("pm disable 'com.example.app'", "", -1);
		// The same stubbed answer of "1" and "37" gives 37 here.
		assertEquals(37, manager.getCpuUsage());

		// The add-on here is version 1: launchCommand does not ask it
		assertNull(manager.launchCommand("id", "", 1000));
		verify(service, never()).launchCommand("id", "", 1000);

		PackageInfo info = app.getPackageManager().getPackageInfo(addon, 0);
		info.versionCode = 3;
		// Re-registering the package info with version code 3 makes the public launchCommand
		// forward to the add-on.
		shadowOf(app.getPackageManager()).installPackage(info);
		assertEquals(Arrays.asList("1", "37"), manager.launchCommand("id", "", 1000));
		verify(service).launchCommand("id", "", 1000);

		when(service.launchCommand("id", "", 1000)).thenReturn(Collections.emptyList());
		// An empty list passes through unchanged, while a RemoteException gives null.
		assertEquals(Collections.emptyList(), manager.launchCommand("id", "", 1000));
		when(service.launchCommand("id", "", 1000)).thenThrow(new RemoteException());
		assertNull(manager.launchCommand("id", "", 1000));
	}
}
