/*
 * Tests adding, enabling and removing Wi-Fi networks through WifiProvisioning against
 * Robolectric's shadow WifiManager. Each case builds a WifiProfile and passes it to
 * addWifiNetwork. It then finds the saved WifiConfiguration by its quoted SSID and checks key
 * management, protocols, ciphers, keys, enterprise settings, proxy and static IP. Failing cases
 * check both the Result message, taken from string resources, and that the number of configured
 * networks has not changed, so a failure must save nothing.
 */
package com.almevel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiManager;
import android.util.Base64;

import com.almevel.mediacontact_shared_files.R;
import com.almevel.util.TestCertificates;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WifiProvisioningTest {

	private Application app;
	private WifiManager wifi;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * Fills only the fields every case needs; encryption, EAP and advanced settings keep the
	 * WifiProfile defaults unless a test sets them.
	 */
	private static WifiProfile profile(String ssid, WifiProfile.WifiAuthentication authentication, String password) {
		WifiProfile profile = new WifiProfile();
		profile.ssid = ssid;
		profile.security.authentication = authentication;
		profile.security.password = password;
		return profile;
	}

	/**
	 * Adds with the third argument true and requires success. WifiConfiguration keeps SSIDs in
	 * double quotes, so the lookup adds quotes before comparing.
	 */
	private WifiConfiguration added(WifiProfile profile) {
		Result result = WifiProvisioning.addWifiNetwork(profile, app, true);
		assertTrue(result.status);
		for (WifiConfiguration config : wifi.getConfiguredNetworks()) {
			if (config.SSID.equals("\"" + profile.ssid + "\"")) {
				return config;
			}
		}
		throw new AssertionError("not added: " + profile.ssid);
	}

	@Test
	public void addsOpenWepAndWpaNetworks() {
		// Wi-Fi starts off, so adding the network must switch it on, as the check after the add
		// shows.
		wifi.setWifiEnabled(false);
		WifiProfile open = profile("guest", WifiProfile.WifiAuthentication.NONE, "");
		open.hiddenSsid = true;
		open.priority = 5;
		WifiConfiguration config = added(open);
		assertTrue(wifi.isWifiEnabled());
		assertTrue(config.hiddenSSID);
		assertEquals(5, config.priority);
		assertTrue(config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
		// The network must be enabled by its new id, and the boolean passed to enableNetwork must
		// be true.
		assertEquals(config.networkId, shadowOf(wifi).getLastEnabledNetwork().first.intValue());
		assertTrue(shadowOf(wifi).getLastEnabledNetwork().second);

		// A name made of hex digits is still a name
		added(profile("1234", WifiProfile.WifiAuthentication.NONE, ""));

		// WEP: a 10, 26 or 58 digit hex key stays raw, anything else is a quoted passphrase
		assertEquals("a1b2c3d4e5", added(profile("wep-hex", WifiProfile.WifiAuthentication.WEP, "a1b2c3d4e5")).wepKeys[0]);
		// WEP also allows shared-key authentication and the WEP104 group cipher.
		config = added(profile("wep-text", WifiProfile.WifiAuthentication.WEP, "secret"));
		assertEquals("\"secret\"", config.wepKeys[0]);
		assertTrue(config.allowedAuthAlgorithms.get(WifiConfiguration.AuthAlgorithm.SHARED));
		assertTrue(config.allowedGroupCiphers.get(WifiConfiguration.GroupCipher.WEP104));

		// WPA/WPA2: only a 64 digit hex key stays raw
		String hex64 = "0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef";
		// A 64-digit hex key is a raw PSK. Under WPA, TKIP encryption allows only the WPA protocol
		// and the TKIP pairwise cipher, not CCMP.
		WifiProfile wpa = profile("wpa", WifiProfile.WifiAuthentication.WPA, hex64);
		wpa.security.encryption = WifiProfile.WifiEncryption.TKIP;
		config = added(wpa);
		assertEquals(hex64, config.preSharedKey);
		assertTrue(config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
		assertTrue(config.allowedProtocols.get(WifiConfiguration.Protocol.WPA));
		assertTrue(config.allowedPairwiseCiphers.get(WifiConfiguration.PairwiseCipher.TKIP));
		assertFalse(config.allowedPairwiseCiphers.get(WifiConfiguration.PairwiseCipher.CCMP));

		WifiProfile wpa2 = profile("wpa2", WifiProfile.WifiAuthentication.WPA2, "abcdef0123");
		wpa2.security.encryption = WifiProfile.WifiEncryption.AES;
		config = added(wpa2);
		// "abcdef0123" is hex but only 10 digits long, so for WPA2 it is a passphrase and gets
		// quotes. WPA2 uses RSN alone, and AES adds the CCMP group cipher.
		assertEquals("\"abcdef0123\"", config.preSharedKey);
		assertTrue(config.allowedProtocols.get(WifiConfiguration.Protocol.RSN));
		assertFalse(config.allowedProtocols.get(WifiConfiguration.Protocol.WPA));
		assertTrue(config.allowedGroupCiphers.get(WifiConfiguration.GroupCipher.CCMP));

		wpa2 = profile("wpa2-mixed", WifiProfile.WifiAuthentication.WPA2, "passphrase");
		wpa2.security.encryption = WifiProfile.WifiEncryption.TKIP_AES;
		// TKIP_AES allows both protocols and both pairwise ciphers.
		config = added(wpa2);
		assertTrue(config.allowedProtocols.get(WifiConfiguration.Protocol.RSN));
		assertTrue(config.allowedProtocols.get(WifiConfiguration.Protocol.WPA));
		assertTrue(config.allowedPairwiseCiphers.get(WifiConfiguration.PairwiseCipher.TKIP));
		assertTrue(config.allowedPairwiseCiphers.get(WifiConfiguration.PairwiseCipher.CCMP));
	}

	@Test
	public void addsEapNetworksWithCertificates() throws IOException {
		WifiProfile peap = profile("corp-peap", WifiProfile.WifiAuthentication.EAP, "");
		peap.security.eap.method = WifiProfile.EapMethod.PEAP;
		peap.security.eap.phase2authentication = "mschapv2";
		peap.security.eap.identity = "alice";
		peap.security.eap.anonymousIdentity = "anonymous";
		peap.security.eap.password = "pw";
		// The CA can be given inline, as Base64 of the certificate file's bytes, instead of as a
		// path.
		peap.security.eap.caCertificateContents = Base64.encodeToString(
				Files.readAllBytes(TestCertificates.caCertificate().toPath()), Base64.DEFAULT);
		WifiEnterpriseConfig eap = added(peap).enterpriseConfig;
		// Phase-2 names map whatever their case: lower-case mschapv2 here, upper-case PAP below.
		assertEquals(WifiEnterpriseConfig.Eap.PEAP, eap.getEapMethod());
		assertEquals(WifiEnterpriseConfig.Phase2.MSCHAPV2, eap.getPhase2Method());
		assertEquals("alice", eap.getIdentity());
		assertEquals("anonymous", eap.getAnonymousIdentity());
		assertEquals("CN=Test CA", eap.getCaCertificate().getSubjectX500Principal().getName());

		WifiProfile ttls = profile("corp-ttls", WifiProfile.WifiAuthentication.EAP, "");
		ttls.security.eap.method = WifiProfile.EapMethod.TTLS;
		ttls.security.eap.phase2authentication = "PAP";
		// Here the CA is a file path rather than inline content.
		ttls.security.eap.caCertificate = TestCertificates.caCertificate().getPath();
		eap = added(ttls).enterpriseConfig;
		assertEquals(WifiEnterpriseConfig.Eap.TTLS, eap.getEapMethod());
		assertEquals(WifiEnterpriseConfig.Phase2.PAP, eap.getPhase2Method());
		assertNotNull(eap.getCaCertificate());

		WifiProfile tls = profile("corp-tls", WifiProfile.WifiAuthentication.EAP, "");
		tls.security.eap.method = WifiProfile.EapMethod.TLS;
		tls.security.eap.identity = "client";
		tls.security.eap.password = TestCertificates.PASSWORD;
		// TLS reads the client key and its chain from a key store file opened with the EAP
		// password, and the whole chain, two certificates here, must be passed on.
		tls.security.eap.userCertificate = TestCertificates.clientKeyStore().getPath();
		eap = added(tls).enterpriseConfig;
		assertEquals(WifiEnterpriseConfig.Eap.TLS, eap.getEapMethod());
		assertEquals("CN=client", eap.getClientCertificate().getSubjectX500Principal().getName());
		assertEquals(2, eap.getClientCertificateChain().length);
	}

	@Test
	public void unreadableCaCertificateAddsNothing() {
		WifiProfile peap = profile("corp", WifiProfile.WifiAuthentication.EAP, "");
		// A CA path that does not exist must fail with the no-CA message before anything is saved.
		peap.security.eap.caCertificate = "/no/such/ca.cer";
		int before = wifi.getConfiguredNetworks().size();

		Result result = WifiProvisioning.addWifiNetwork(peap, app, false);

		assertFalse(result.status);
		assertEquals(app.getString(R.string.wifi_provisioning_error_eap_no_ca), result.message);
		assertEquals(before, wifi.getConfiguredNetworks().size());

		WifiProfile tls = profile("corp-tls", WifiProfile.WifiAuthentication.EAP, "");
		tls.security.eap.method = WifiProfile.EapMethod.TLS;
		// With the wrong key store password no client entry can be read, which gives its own
		// message.
		tls.security.eap.password = "wrong";
		tls.security.eap.userCertificate = TestCertificates.clientKeyStore().getPath();
		result = WifiProvisioning.addWifiNetwork(tls, app, false);
		assertEquals(app.getString(R.string.wifi_provisioning_error_eap_tls_no_client_entry), result.message);
		assertEquals(before, wifi.getConfiguredNetworks().size());
	}

	@Test
	public void addsProxyAndStaticIp() {
		WifiProfile office = profile("office", WifiProfile.WifiAuthentication.NONE, "");
		office.advanced.proxy.hostname = "proxy.local";
		office.advanced.proxy.port = 3128;
		office.advanced.proxy.bypass = "a.local,b.local";
		office.advanced.ip.ip = "192.168.1.20";
		office.advanced.ip.gateway = "192.168.1.1";
		office.advanced.ip.dns1 = "192.168.1.2";
		office.advanced.ip.dns2 = "192.168.1.3";

		WifiConfiguration config = added(office);

		// The bypass text is split on commas into the proxy's exclusion list.
		assertEquals("proxy.local", config.getHttpProxy().getHost());
		assertEquals(3128, config.getHttpProxy().getPort());
		assertEquals(Arrays.asList("a.local", "b.local"), Arrays.asList(config.getHttpProxy().getExclusionList()));
		// A prefix length of 24 is added to the address, the gateway prints as an InetAddress with
		// a leading slash, and both DNS servers are kept.
		assertEquals("192.168.1.20/24", config.getStaticIpConfiguration().getIpAddress().toString());
		assertEquals("/192.168.1.1", config.getStaticIpConfiguration().getGateway().toString());
		assertEquals(2, config.getStaticIpConfiguration().getDnsServers().size());

		// A static address that can't be applied fails and adds nothing
		int before = wifi.getConfiguredNetworks().size();
		// A new SSID keeps this attempt apart from the saved network, and the doubled :: makes the
		// gateway invalid, so applying the static IP fails.
		office.ssid = "office-typo";
		office.advanced.ip.gateway = "fe80::1::1";
		assertFalse(WifiProvisioning.addWifiNetwork(office, app, false).status);
		assertEquals(before, wifi.getConfiguredNetworks().size());
	}

	@Test
	public void removesAndActivatesSavedNetworks() {
		wifi.setWifiEnabled(true);
		// Before any network is saved, setDefaultSsid fails with the no-configuration message.
		assertEquals(app.getString(R.string.wifi_provisioning_error_no_configuration), WifiProvisioning.setDefaultSsid(app, "office").message);
		added(profile("office", WifiProfile.WifiAuthentication.NONE, ""));
		added(profile("lab", WifiProfile.WifiAuthentication.NONE, ""));

		Result result = WifiProvisioning.setDefaultSsid(app, "office");
		assertTrue(result.status);
		// The last enabled id is used as an index into getConfiguredNetworks, which assumes the
		// shadow's network ids match their list positions.
		assertEquals("\"office\"", wifi.getConfiguredNetworks().get(shadowOf(wifi).getLastEnabledNetwork().first).SSID);
		result = WifiProvisioning.setDefaultSsid(app, "cafe");
		// An SSID that was never saved gives the no-SSID message.
		assertFalse(result.status);
		assertEquals(app.getString(R.string.wifi_provisioning_error_no_ssid), result.message);

		// Quotes do not matter; Wi-Fi is turned back off if it was off
		wifi.setWifiEnabled(false);
		assertTrue(WifiProvisioning.removeWifiNetwork("\"office\"", app));
		assertFalse(wifi.isWifiEnabled());
		assertTrue(WifiProvisioning.removeWifiNetwork("lab", app));
		// A second removal of the same SSID finds nothing and returns false.
		assertFalse(WifiProvisioning.removeWifiNetwork("lab", app));
		// With Wi-Fi off and lab already removed, the message is that Wi-Fi is disabled, not that
		// the SSID is missing, so the Wi-Fi check takes precedence.
		assertEquals(app.getString(R.string.wifi_provisioning_error_wifi_disable), WifiProvisioning.setDefaultSsid(app, "lab").message);

	}

	@Test
	public void waitsUntilWifiIsEnabled() throws InterruptedException {
		wifi.setWifiEnabled(false);
		// Another thread turns Wi-Fi on while waitWifiEnabled waits, so the call must see the
		// change and return true. join makes sure the switch has finished before the last check.
		Thread radio = new Thread(() -> wifi.setWifiEnabled(true));
		radio.start();
		assertTrue(WifiProvisioning.waitWifiEnabled(app));
		radio.join();
		assertTrue(wifi.isWifiEnabled());
	}
}
