/*
 * Robolectric tests for ApkManager's static queries. They read a package name, version, label and
 * description out of an archive file, and check installed and running packages. They also build
 * launch intents and read the unknown-sources setting. Each test first primes the package,
 * activity or settings shadow, so every answer comes from what the test registered.
 */
package com.almevel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApkManagerTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void readsArchiveOfTheBuiltApk() {
		// The apk that the build packs from this project's manifest and resources
		String apk = new File("target/resources.ap_").getAbsolutePath();

		// The path is relative to the working directory, so this test reads the resources package
		// the build writes under target and must run from the project root after packaging.
		assertEquals("com.almevel.addon.sony", ApkManager.getApkPackageName(app, apk));
		assertEquals(1, ApkManager.getApkVersionCode(app, apk));
		assertEquals("Almevel Sony Add-on", ApkManager.getApkPackageLabel(app, apk));
		// The description is the label, then the version name, then the package in parentheses,
		// separated by spaces.
		assertEquals("Almevel Sony Add-on 1.0 (com.almevel.addon.sony)", ApkManager.getApkPackageDescription(app, apk));

		// No file exists behind this path, yet the name reader gives an empty string and the
		// version reader gives -1 rather than throwing.
		String missing = new File(app.getCacheDir(), "none.apk").getPath();
		assertEquals("", ApkManager.getApkPackageName(app, missing));
		assertEquals(-1, ApkManager.getApkVersionCode(app, missing));
	}

	@Test
	public void installedRunningAndLaunchablePackages() {
		assertTrue(ApkManager.isPackageInstalled(app, app.getPackageName()));
		assertFalse(ApkManager.isPackageInstalled(app, "com.example.none"));
		assertEquals(1, ApkManager.getPackageVersionCode(app, app.getPackageName()));
		// An unknown installed package reports version 0, unlike the -1 an unreadable archive
		// gives.
		assertEquals(0, ApkManager.getPackageVersionCode(app, "com.example.none"));

		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.processName = "com.example.player";
		// The process list is replaced by this one entry, so a match needs a process name equal to
		// the package name.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
		assertTrue(ApkManager.isPackageRunning(app, "com.example.player"));
		assertFalse(ApkManager.isPackageRunning(app, "com.example.none"));

		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = "com.example.player";
		launcher.activityInfo.name = "com.example.player.Main";
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		PackageManager pm = app.getPackageManager();
		shadowOf(pm).addResolveInfoForIntent(main, launcher);
		Intent launch = ApkManager.getLaunchIntentForPackage(pm, "com.example.player");
		assertEquals(new ComponentName("com.example.player", "com.example.player.Main"), launch.getComponent());
		// The flags equal exactly the reorder-to-front flag, so nothing else, such as a new-task
		// flag, is added.
		assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, launch.getFlags());
		assertNull(ApkManager.getLaunchIntentForPackage(pm, "com.example.none"));
	}

	@Test
	public void unknownSourcesSetting() {
		// With the secure setting never written the answer is false; writing 1 and then 0 shows
		// the value is read again on each call.
		assertFalse(ApkManager.isUnknownSourcesAllowed(app));
		Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 1);
		assertTrue(ApkManager.isUnknownSourcesAllowed(app));
		Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0);
		assertFalse(ApkManager.isUnknownSourcesAllowed(app));
	}
}
