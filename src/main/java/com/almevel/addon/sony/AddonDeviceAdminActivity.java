/*
 * Asks the platform to grant device-admin rights to AddonDeviceAdminReceiver and reports the
 * outcome through the static mResult. onCreate checks whether the admin is already active; if it
 * is not, enableDevicePolicyManager opens the system add-admin screen, and onActivityResult maps
 * that screen's answer to RESULT_OK or RESULT_CANCELED before finishing. onDestroy stores
 * RESULT_CANCELED only when neither path has stored an outcome, so mResult holds an answer once
 * the activity is gone. The nested Trace class forwards log calls to AbstractTrace under this
 * class's TAG.
 */
package com.almevel.addon.sony;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.almevel.util.AbstractTrace;

public class AddonDeviceAdminActivity extends Activity {
	
    public static final String TAG = "Sony";

	/**
	 * Set once a real outcome is in mResult, so that onDestroy does not overwrite it with
	 * RESULT_CANCELED.
	 */
	private boolean isResultSet = false;

	DevicePolicyManager mDPM;
	ComponentName mDeviceAdmin;

	/**
	 * Static, so callers can read it after the activity ends; onCreate does not reset it, so it
	 * keeps the previous run's value until this run stores one.
	 */
	public static int mResult;
	
	/**
	 * These are this class's own codes, not the framework's: Activity.RESULT_OK is -1 and
	 * Activity.RESULT_CANCELED is 0, which equals RESULT_NONE here.
	 */
	public static final int RESULT_NONE = 0;
	public static final int RESULT_OK = 1;
	public static final int RESULT_CANCELED = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	Log.i (TAG, "AddonDeviceAdminActivity::onCreate() starts");

		mDeviceAdmin = new ComponentName (this.getApplicationContext(), AddonDeviceAdminReceiver.class);
		mDPM = (DevicePolicyManager) getApplicationContext().getSystemService (Context.DEVICE_POLICY_SERVICE);
		// When admin is already active, the request is granted at once and the activity finishes.
		if (!mDPM.isAdminActive(new ComponentName(this.getApplicationContext(), AddonDeviceAdminReceiver.class))) {
			enableDevicePolicyManager();
		} else {
			isResultSet = true;
			mResult = RESULT_OK;
			Log.i (TAG, "AddonDeviceAdminActivity::onCreate() call finish");
			finish();
		}

		Log.i (TAG, "AddonDeviceAdminActivity::onCreate() ends");
	}
	
	/*
       Activate admin rights
	*/
	private void enableDevicePolicyManager()
	{
    	Log.i (TAG, "AddonDeviceAdminActivity::enableDevicePolicyManager() starts AIDL");
		Intent intent = 
			new Intent (DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
		// The system screen uses this component to know which receiver to activate.
		intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, mDeviceAdmin);
		intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
				getString(R.string.addon_device_admin_add_explanation));

		intent.addFlags (Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		// Request code 1 is never checked in onActivityResult, so any result delivered to this
		// activity is treated as the admin answer.
		startActivityForResult(intent, 1);
		Log.i (TAG, "AddonDeviceAdminActivity::enableDevicePolicyManager() ends AIDL");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		isResultSet = true;

		// Compare with the framework's result code, not this class's own RESULT_OK
		if (resultCode == Activity.RESULT_OK) {
			Log.i (TAG, "AddonDeviceAdminActivity::onActivityResult() RESULT_OK");
			mResult = RESULT_OK;
		} else {
			Log.i (TAG, "AddonDeviceAdminActivity::onActivityResult() RESULT_CANCELED");
			mResult = RESULT_CANCELED;
		}
		Log.i (TAG, "AddonDeviceAdminActivity::onActivityResult() finish");
		finish();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
    	Log.i (TAG, "AddonDeviceAdminActivity::onDestroy()  starts");
		
    	// This covers an activity destroyed before onActivityResult ran, for example when the user
    	// leaves without answering.
    	if (!isResultSet) {
    		Log.i (TAG, "AddonDeviceAdminActivity::onDestroy() RESULT_CANCELED");
    		mResult = RESULT_CANCELED;
    	}
		Log.i (TAG, "AddonDeviceAdminActivity::onDestroy() ends");
	}

	
	public static class Trace extends AbstractTrace
	{
	    public static void setJavaLog (Context ctx, Boolean activate)
	    {
	    	// Both are inherited statics, so this switch and folder apply to every later Trace
	    	// call.
	    	isLogActivate = activate;
	    	LogFolder = GetApplicationLogFolder (ctx);
	    }

	    public static void deleteJavaLog ()
	    {
	    	AbstractTrace.deleteJavaLog(TAG);
	    }

	    public static void extractJavaLog (String destName)
	    {
	    	AbstractTrace.extractJavaLog(TAG,destName);
	    }

	    /**
	     * Each level method passes TAG ("Sony") ahead of the caller's own tag, so all entries are
	     * grouped under it.
	     */
	    public static void e (String tag, String funcName, String text)
	    {
	    	AbstractTrace.e(TAG,tag,funcName,text);
	    }

	    public static void w (String tag, String funcName, String text)
	    {
	    	AbstractTrace.w(TAG,tag,funcName,text);
	    }

	    public static void i (String tag, String funcName, String text)
	    {
	    	AbstractTrace.i(TAG,tag,funcName,text);
	    }

	    public static void d (String tag, String funcName, String text)
	    {
	    	AbstractTrace.d(TAG,tag,funcName,text);
	    }

	    public static void v (String tag, String funcName, String text)
	    {
	    	AbstractTrace.v(TAG,tag,funcName,text);
	    }
	}

}
