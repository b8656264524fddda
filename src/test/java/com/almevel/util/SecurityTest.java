/*
 * Robolectric tests for Security, which applies password, lock, wipe and safe-mode policies
 * through DevicePolicyManager for one admin component. Policy values are kept on the object and
 * reach the manager once the component is an active admin. The shadow policy manager and keyguard
 * show each effect.
 */
package com.almevel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Environment;

import com.almevel.addon.sony.AddonDeviceAdminReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

	private Application app;
	private ComponentName admin;
	private DevicePolicyManager dpm;
	private Security security;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		admin = new ComponentName(app, AddonDeviceAdminReceiver.class);
		dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
		// Each test builds a fresh Security object, so stored policy values never carry over.
		security = new Security(app, admin);
	}

	@Test
	public void policiesReachTheDevicePolicyManagerOnceAdmin() {
		// Not an admin yet: nothing is applied, but the values are kept
		security.setPolicies(1, 6);
		// Every admin-only action returns false while the component is not active.
		assertFalse(security.lockNow());
		assertFalse(security.setTimeout(30));
		assertFalse(security.wipeData());

		shadowOf(dpm).setActiveAdmin(admin);
		// The quality and length stored before activation are applied here, together with the
		// failed-password limit.
		security.setMaxFailedPw(5);
		assertEquals(DevicePolicyManager.PASSWORD_QUALITY_NUMERIC, dpm.getPasswordQuality(admin));
		assertEquals(6, dpm.getPasswordMinimumLength(admin));
		assertEquals(5, security.getMaximumFailedPasswordsForWipe());

		// Quality 3 maps to alphanumeric, and a negative length becomes 0.
		security.setPolicies(3, -1);
		assertEquals(DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC, dpm.getPasswordQuality(admin));
		assertEquals(0, dpm.getPasswordMinimumLength(admin));
		// An unknown quality keeps the stored one
		security.setPolicies(9, 4);
		assertEquals(DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC, dpm.getPasswordQuality(admin));
		assertEquals(4, dpm.getPasswordMinimumLength(admin));
		// Quality -1 clears the requirement to unspecified.
		security.setPolicies(-1, 4);
		assertEquals(DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED, dpm.getPasswordQuality(admin));
	}

	@Test
	public void passwordLockTimeoutAndWipe() throws IOException {
		shadowOf(dpm).setActiveAdmin(admin);
		KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
		// Quality 1, numeric, with length 4 lets the four-digit password through.
		security.setPolicies(1, 4);

		assertTrue(security.setPassword("1234"));
		assertEquals("1234", shadowOf(dpm).getLastSetPassword());
		// forceLock locked the device and put the lock timeout back
		assertTrue(keyguard.isKeyguardLocked());
		// No timeout was ever stored, so after locking, the lock timeout is put back to 0.
		assertEquals(0, dpm.getMaximumTimeToLock(admin));
		// The shadow keyguard stays locked until told otherwise, so each later lock check starts
		// from unlocked.
		shadowOf(keyguard).setKeyguardLocked(false);

		// An empty password first drops the length and quality requirements
		assertTrue(security.setPassword(""));
		assertEquals(0, dpm.getPasswordMinimumLength(admin));
		assertEquals(DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED, dpm.getPasswordQuality(admin));
		assertFalse(keyguard.isKeyguardLocked());

		// The timeout is given in seconds and stored in milliseconds: 30 becomes 30000.
		assertTrue(security.setTimeout(30));
		assertEquals(30000, dpm.getMaximumTimeToLock(admin));
		security.forceLock();
		assertEquals(30000, dpm.getMaximumTimeToLock(admin));
		assertTrue(keyguard.isKeyguardLocked());
		shadowOf(keyguard).setKeyguardLocked(false);
		assertTrue(security.lockNow());
		assertTrue(keyguard.isKeyguardLocked());

		File card = Environment.getExternalStorageDirectory();
		File folder = new File(card, "photos");
		folder.mkdirs();
		new File(folder, "a.jpg").createNewFile();
		new File(card, "notes.txt").createNewFile();
		assertTrue(security.wipeData());
		// The nested folder with its file and the top-level file are both gone, so the wipe
		// empties the external storage root.
		assertEquals(0, card.listFiles().length);
	}

	@Test
	public void safeModeBlockAndQuery() {
		// Here the component is made profile owner rather than active admin, and the static query
		// reflects what the instance set.
		shadowOf(dpm).setProfileOwner(admin);
		assertTrue(Security.isSafeModeAllowed(app));
		assertTrue(security.setBlockSafeMode(true));
		assertFalse(Security.isSafeModeAllowed(app));
		assertTrue(security.setBlockSafeMode(false));
		assertTrue(Security.isSafeModeAllowed(app));
	}
}
