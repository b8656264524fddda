/*
 * Checks that the device-admin activity asks the system to add its receiver as an admin and
 * records the answer in the static mResult, which outlives each activity instance. Three ways of
 * ending are covered: a result arriving, the activity being destroyed with no answer, and the
 * receiver already being an active admin. Each must leave RESULT_OK or RESULT_CANCELED in mResult.
 */
package com.almevel.addon.sony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AddonDeviceAdminActivityTest {

	private Application app;
	private ComponentName admin;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		admin = new ComponentName(app, AddonDeviceAdminReceiver.class);
		// mResult is static and survives between tests, so without this reset a value left by an
		// earlier test could make an assertion pass.
		AddonDeviceAdminActivity.mResult = AddonDeviceAdminActivity.RESULT_NONE;
	}

	/**
	 * Drives one full round: create starts the add-admin request, the shadow returns that
	 * request's intent, and the result code is fed back. The activity must finish itself before
	 * destroy. For example, Activity.RESULT_OK should leave RESULT_OK in mResult.
	 */
	private int resultAfter(int resultCode) {
		ActivityController<AddonDeviceAdminActivity> controller = Robolectric.buildActivity(AddonDeviceAdminActivity.class).create();
		Intent request = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
		shadowOf(controller.get()).receiveResult(request, resultCode, null);
		assertTrue(controller.get().isFinishing());
		controller.destroy();
		return AddonDeviceAdminActivity.mResult;
	}

	@Test
	public void asksForAdminRightsAndStoresTheAnswer() {
		AddonDeviceAdminActivity activity = Robolectric.buildActivity(AddonDeviceAdminActivity.class).create().get();
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
		assertEquals(admin, request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
		assertEquals(app.getString(R.string.addon_device_admin_add_explanation),
				request.getStringExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION));

		// Two rounds in a row also check that the second answer replaces the first rather than
		// sticking.
		assertEquals(AddonDeviceAdminActivity.RESULT_OK, resultAfter(Activity.RESULT_OK));
		assertEquals(AddonDeviceAdminActivity.RESULT_CANCELED, resultAfter(Activity.RESULT_CANCELED));
	}

	@Test
	public void endingWithoutAnswerCountsAsCanceledUnlessAlreadyAdmin() {
		ActivityController<AddonDeviceAdminActivity> asked = Robolectric.buildActivity(AddonDeviceAdminActivity.class).create();
		shadowOf(asked.get()).getNextStartedActivityForResult();
		// The request was consumed but never answered, so destroy is the only signal the activity
		// gets and must count as a refusal.
		asked.destroy();
		assertEquals(AddonDeviceAdminActivity.RESULT_CANCELED, AddonDeviceAdminActivity.mResult);

		// Already an admin: the screen closes at once without asking, and the request is granted
		AddonDeviceAdminActivity.mResult = AddonDeviceAdminActivity.RESULT_NONE;
		// Marking the receiver active in the shadow policy manager should make create skip the
		// prompt entirely.
		DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
		shadowOf(dpm).setActiveAdmin(admin);
		ActivityController<AddonDeviceAdminActivity> controller = Robolectric.buildActivity(AddonDeviceAdminActivity.class).create();
		assertTrue(controller.get().isFinishing());
		assertNull(shadowOf(controller.get()).getNextStartedActivityForResult());
		controller.destroy();
		assertEquals(AddonDeviceAdminActivity.RESULT_OK, AddonDeviceAdminActivity.mResult);
	}

	@Test
	public void receiverGivesTheDisablingText() {
		// The returned text is what the user sees when asking to disable admin rights, so it must
		// match the app's string resource.
		assertEquals(app.getString(R.string.addon_device_admin_disabling),
				new AddonDeviceAdminReceiver().onDisableRequested(app, new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLE_REQUESTED)));
	}
}
