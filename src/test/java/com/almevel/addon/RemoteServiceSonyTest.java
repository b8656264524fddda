/*
 * Exercises the add-on's bound service under Robolectric. setUp binds RemoteServiceSony and wraps
 * its binder with the AIDL Stub, so most calls run in-process, while one test sends a raw
 * transaction to reach the caller check. Other tests cover the device-admin request and its
 * blocking wait, the silent install, the device calls, and the trace log kept in the app's data
 * directory.
 */
package com.almevel.addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.almevel.addon.sony.AddonDeviceAdminActivity;
import com.almevel.addon.sony.AddonDeviceAdminReceiver;
import com.almevel.mediacontact_shared_files.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RemoteServiceSonyTest {

	private Application app;
	private IBinder binder;
	private IRemoteServiceSony service;
	/**
	 * This is the trace file the add-on writes while tracing is on; tests assert on its existence
	 * and its contents.
	 */
	private final File sonyLog = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "tmp/java_Sony_1.txt");

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		binder = Robolectric.setupService(RemoteServiceSony.class).onBind(new Intent());
		// asInterface on a binder from the same process returns the Stub itself, so calls made
		// through service skip transact and the caller check.
		service = IRemoteServiceSony.Stub.asInterface(binder);
	}

	@After
	public void tearDown() {
		AddonDeviceAdminActivity.Trace.setJavaLog(app, false);
	}

	@Test
	public void boundServiceAnswersNameAndManufacturer() throws Exception {
		assertEquals("Almevel Sony Add-on", service.getName());
		ShadowBuild.setManufacturer("Sony");
		assertTrue(service.isSony());
		ShadowBuild.setManufacturer("Google");
		assertFalse(service.isSony());
	}

	@Test
	public void untrustedCallerIsRefusedWithToast() throws Exception {
		AddonDeviceAdminActivity.Trace.setJavaLog(app, false);
		int uid = 10123;
		PackageInfo caller = new PackageInfo();
		caller.packageName = "com.example.intruder";
		caller.applicationInfo = new ApplicationInfo();
		caller.applicationInfo.packageName = caller.packageName;
		// Installs a caller whose signature the add-on does not accept, and maps the uid to it so
		// the service can resolve which package is calling.
		caller.signatures = new Signature[] {new Signature("30820102")};
		shadowOf(app.getPackageManager()).installPackage(caller);
		shadowOf(app.getPackageManager()).setNameForUid(uid, caller.packageName);
		ShadowBinder.setCallingUid(uid);

		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		// Builds the setJavaLog(true) request by hand: the interface token first, then the boolean
		// written as the int 1, which is how the generated stub reads it.
		data.writeInterfaceToken(IRemoteServiceSony.DESCRIPTOR);
		data.writeInt(1);
		// A refused call returns false from transact and writes nothing into the reply.
		assertFalse(binder.transact(IRemoteServiceSony.Stub.TRANSACTION_setJavaLog, data, reply, 0));
		assertEquals(0, reply.dataSize());
		// The toast is posted to the main looper, so the looper must be drained before the latest
		// toast can be read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.addon_connection_not_authorised), ShadowToast.getTextOfLatestToast());

		// setJavaLog(true) did not run: tracing is still off
		AddonDeviceAdminActivity.Trace.i("RemoteServiceSonyTest", "gate", "not written");
		assertFalse(sonyLog.exists());
		// In-process calls do not go through the gate
		assertEquals("Almevel Sony Add-on", service.getName());
	}

	@Test
	public void administratorRequestStartsAdminScreenUnlessActive() throws Exception {
		ComponentName admin = new ComponentName(app, AddonDeviceAdminReceiver.class);

		// With no active admin, setAdministrator answers false and starts the admin screen.
		// NEW_TASK is required because the start comes from a service context rather than from an
		// activity.
		assertFalse(service.isAdministrator());
		assertFalse(service.setAdministrator());
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(AddonDeviceAdminActivity.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// The signed manufacturer text stays empty until the add-on is an active administrator.
		assertEquals("", service.getSignedManufacturer());

		DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
		shadowOf(dpm).setActiveAdmin(admin);
		assertTrue(service.isAdministrator());
		assertTrue(service.setAdministrator());
		// Once the add-on is active, the waiting variant answers true at once and starts no admin
		// screen.
		assertTrue(service.setAdministratorAndWaitForResult());
		assertNull(shadowOf(app).getNextStartedActivity());
		ShadowBuild.setManufacturer("Sony");
		assertEquals(" (Sony)", service.getSignedManufacturer());
	}

	@Test
	public void waitForResultReturnsWhatTheAdminScreenReports() throws Exception {
		// Setting -1 makes the later change to 0 observable. The loop below treats that value,
		// together with a captured start intent, as a sign that the caller has reached its wait.
		AddonDeviceAdminActivity.mResult = -1;
		boolean[] result = new boolean[1];
		Thread caller = new Thread(() -> {
			try {
				result[0] = service.setAdministratorAndWaitForResult();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		caller.start();
		Intent started = null;
		// Polls at most 100 times at 50 ms each, about five seconds, and then goes on with
		// whatever it found.
		for (int i = 0; i < 100 && (started == null || AddonDeviceAdminActivity.mResult != 0); i++) {
			Thread.sleep(50);
			if (started == null) {
				started = shadowOf(app).getNextStartedActivity();
			}
		}

		// Creating the activity from the captured intent issues the admin request for a result,
		// and answering that request with RESULT_OK releases the waiting caller.
		AddonDeviceAdminActivity activity = Robolectric.buildActivity(AddonDeviceAdminActivity.class, started).create().get();
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(request, android.app.Activity.RESULT_OK, null);
		caller.join(5000);

		assertTrue(result[0]);
		assertEquals(AddonDeviceAdminActivity.RESULT_OK, AddonDeviceAdminActivity.mResult);
	}

	@Test
	public void silentInstallCopiesApkAndReadsAssetCertificate() throws Exception {
		AddonDeviceAdminActivity.Trace.setJavaLog(app, true);
		File apk = new File(app.getCacheDir(), "tool.apk");
		try (FileOutputStream out = new FileOutputStream(apk)) {
			out.write(new byte[] {'P', 'K', 3, 4});
		}

		// The device refuses (-1), and the add-on reports the refusal
		assertFalse(service.installApplication(apk.getPath()));
		File copy = new File(app.getFilesDir(), "tool.apk");
		assertTrue(copy.exists());
		assertEquals(4, copy.length());
		// The install also leaves the certificate read from the app's assets in the files
		// directory. With tracing on, the log records that certificate's subject and the refusal
		// code.
		assertTrue(new File(app.getFilesDir(), "mdm_silent_install_almevel.cer").exists());
		String log = new String(Files.readAllBytes(sonyLog.toPath()));
		assertTrue(log.contains("CN=Almevel MDM silent install (test)"));
		assertTrue(log.contains("INSTALL_PACKAGE_REQUEST_REFUSE_UNKNOWN"));

		assertFalse(service.uninstallApplication("com.example.tool"));
	}

	@Test
	public void deviceCallsReturnWhatTheDeviceAnswers() throws Exception {
		// The device lists no package: unlisting (enable) holds, listing (disable) does not
		assertTrue(service.enableApplication("com.example.app"));
		assertFalse(service.disableApplication("com.example.app"));
		assertTrue(service.setBlockUSB(true));
		assertTrue(service.isRebootAvailable());
		assertFalse(service.reboot());
		// The device has no active APN
		assertEquals("", service.getDefaultAccesPoint("apn"));
		assertEquals("", service.getDefaultAccesPoint(null));
		assertTrue(service.setDataEnabled(true));
		assertFalse(service.SecurityProfilesFirewallRemove());
	}

	@Test
	public void logCallsActOnTheAddonTraceFiles() throws Exception {
		service.setJavaLog(true);
		AddonDeviceAdminActivity.Trace.i("RemoteServiceSonyTest", "log", "kept");
		assertTrue(sonyLog.exists());

		File out = new File(app.getCacheDir(), "export");
		out.mkdirs();
		service.extractJavaLog(out.getPath());
		// extractJavaLog copies the trace file, under its own name, into the given directory. Each
		// traced line holds the tag and the method joined by :: and then the message.
		assertTrue(new String(Files.readAllBytes(new File(out, "java_Sony_1.txt").toPath())).contains("RemoteServiceSonyTest::log kept"));

		service.deleteJavaLog();
		assertFalse(sonyLog.exists());
	}
}
