/*
 * Receives the platform's device-admin callbacks for this add-on, which the activity names when it
 * requests activation. Every callback only writes a debug log line, except onDisableRequested.
 * That method returns a string resource that the system shows the user as a warning before admin
 * rights are turned off.
 */
package com.almevel.addon.sony;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AddonDeviceAdminReceiver extends DeviceAdminReceiver {
	protected static final String TAG = "DeviceAdminReceiver";

	@Override
	public void onEnabled(Context context, Intent intent) {
		Log.d(TAG, "McDeviceAdminReceiver::onEnabled AIDL");
	}

	@Override
	public CharSequence onDisableRequested(Context context, Intent intent) {
		Log.d(TAG, "McDeviceAdminReceiver::onDisableRequested AIDL");
		// The returned text comes from this app's resources, so it is looked up through the
		// context that is passed in.
		return context.getString(R.string.addon_device_admin_disabling);
	}

	@Override
	public void onDisabled(Context context, Intent intent) {
		Log.d(TAG, "McDeviceAdminReceiver::onDisabled AIDL ");
	}

	@Override
	public void onPasswordChanged(Context context, Intent intent) {
		Log.d(TAG, "McDeviceAdminReceiver::onPasswordChanged AIDL");
	}

	@Override
	public void onPasswordFailed(Context context, Intent intent) {
		Log.d(TAG, "McDeviceAdminReceiver::onPasswordFailed AIDL");
	}

	@Override
	public void onPasswordSucceeded(Context context, Intent intent) {
		Log.d(TAG, "McDeviceAdminReceiver::onPasswordSucceeded AIDL");
	}
}
