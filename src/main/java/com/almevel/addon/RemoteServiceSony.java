/*
 * Exposes a bound service whose binder lets other apps manage the device: device-admin status, log
 * control, app install and removal, mobile data, access points, USB blocking and reboot. The
 * binder's onTransact gate runs before any of its methods, so every incoming call is dispatched
 * only when ApkManager accepts the caller. Most methods hand straight off to AddonSony or the
 * admin activity's Trace helper, passing the application context. Device-admin enrolment goes
 * through AddonDeviceAdminActivity, and its static mResult is the state the waiting variant polls.
 */
package com.almevel.addon;

import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.almevel.addon.sony.AddonDeviceAdminActivity;
import com.almevel.addon.sony.AddonDeviceAdminReceiver;
import com.almevel.addon.sony.AddonSony;
import com.almevel.addon.sony.R;
import com.almevel.util.ApkManager;

public class RemoteServiceSony extends Service {
	
	private static final String TAG = "RemoteService";
	/**
	 * One binder instance is created with the service, and onBind hands it out to every client.
	 */
	private final IRemoteServiceSony.Stub mBinder = new IRemoteServiceSony.Stub() {

		
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			Log.d(TAG, "onTransact checkRemoteAuthorised code=" + code);
			// When the caller is not authorised, false is returned without calling super, so no
			// method below runs for that transaction.
			if (ApkManager.checkRemoteAuthorised(getApplicationContext())) {
				return super.onTransact(code, data, reply, flags);
			}
			return false;
		}

        /**
         * Methods used for logs
         */

 		@Override
 		public void setJavaLog(boolean mLogActivated) throws RemoteException {
 			AddonDeviceAdminActivity.Trace.setJavaLog(getApplicationContext(), mLogActivated);
 		}

		@Override
		public String getSignedManufacturer() throws RemoteException {
			// Short-circuit order means the admin check runs only on a Sony device; the result is
			// " (Sony)" only when both checks hold, otherwise an empty string.
			return (isSony() && isAdministrator() ? " (Sony)" : "");
		}

        /**
         * Methods used  as Device Administrator "Add application as device admin ?"
         */

		@Override
		public boolean isAdministrator() throws RemoteException {
		 DevicePolicyManager devicePolicyManager = (DevicePolicyManager) getApplicationContext().getSystemService(Context.DEVICE_POLICY_SERVICE);
		 ComponentName compName = new ComponentName(getApplicationContext(), AddonDeviceAdminReceiver.class);
		 // The admin component is this package's AddonDeviceAdminReceiver; the result reflects
		 // whether the user has activated it.
		 Boolean isAdminActive = devicePolicyManager.isAdminActive(compName) ;
		 AddonDeviceAdminActivity.Trace.d("RemoteserviceSony", "isAdministrator()", " AIDL result=" + isAdminActive);
		 return isAdminActive.booleanValue();
		}
 
		/**
		 * Methods used  as Device Administrator "Add application as device admin ?"
		 */

		@Override
		public boolean setAdministrator() throws RemoteException {
			// Returns without waiting, so on a device where admin is not yet active this reports
			// false even if the user accepts afterwards.
			return setAdministrator(false);
		}
		
		@Override
		public boolean setAdministratorAndWaitForResult() throws RemoteException {
			// Blocks the calling binder thread until the admin activity posts a result.
			return setAdministrator(true);
		}

		private boolean setAdministrator(boolean waitForResult) throws RemoteException {
			 Boolean isDeviceAdminEnable = false;
			 Boolean isAdminActive=false;
			 DevicePolicyManager devicePolicyManager = (DevicePolicyManager) getApplicationContext().getSystemService(Context.DEVICE_POLICY_SERVICE);
			 ComponentName compName = new ComponentName(getApplicationContext(), AddonDeviceAdminReceiver.class);
			 isAdminActive = devicePolicyManager.isAdminActive(compName) ;
			 
			 // When admin is already active, the activity is not launched and true is returned.
			 if (!isAdminActive) {
				 AddonDeviceAdminActivity.Trace.d("RemoteserviceSony", "setAdministrator()", "enableDevicePolicyManager() AIDL");

				 Intent niIntentSinc = new Intent(getApplicationContext(), AddonDeviceAdminActivity.class);
				 // NEW_TASK is needed because the activity is started from a service context
				 // rather than from an activity.
				 niIntentSinc.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				 startActivity(niIntentSinc);
				 if (waitForResult) {
					 // Poll until the admin activity reports a result (1 = enabled)
					 AddonDeviceAdminActivity.mResult =0;
					 while (AddonDeviceAdminActivity.mResult ==0) {
						try {
							// Checks every 100 ms; an interrupt ends the wait early and leaves the
							// result false unless mResult is already 1.
							Thread.sleep (100);
						} catch (InterruptedException e) {
							break;
						}
					 }
					// Any nonzero value other than 1 counts as refusal and yields false.
					if (AddonDeviceAdminActivity.mResult == 1) isDeviceAdminEnable = true;
				 }
			 }
			 else {
				 // Device Admin already activated
				 isDeviceAdminEnable = isAdminActive;
			 }
			 return isDeviceAdminEnable.booleanValue();
		}

        /**
         * Methods used to enable Sony Add-on
         */
        
		@Override
		public String getName() throws RemoteException {

			return getString(R.string.app_name);
			}
		
		@Override
		public boolean isSony() throws RemoteException {
            return AddonSony.isSony(getApplicationContext());
        }
		
		/*
		 * methdos used to set debug java trace if needed 
		 */

		@Override
		public void deleteJavaLog() throws RemoteException {
			AddonDeviceAdminActivity.Trace.deleteJavaLog();
		}
		
		@Override
		public void extractJavaLog(String FULL_PATH_TO_SAVE) throws RemoteException {
			AddonDeviceAdminActivity.Trace.extractJavaLog(FULL_PATH_TO_SAVE);
		}
		
		@Override
		public boolean setBlockUSB(boolean blockUSB) throws RemoteException {
			return AddonSony.setBlockUSB(getApplicationContext(), blockUSB);
		} 

		/*
		 * Methods used to manipulate Application
		 */

		@Override
		public boolean installApplication(String apkFileName) throws RemoteException {
			return AddonSony.installApplication(apkFileName, getApplicationContext());
		}

	    @Override
	    public boolean uninstallApplication(String apkPackageName) throws RemoteException {
	            return AddonSony.uninstallApplication(apkPackageName, getApplicationContext());
	    }
	
		@Override
		public boolean enableApplication(String packageName) throws RemoteException {
			// Enabling takes the package out of AddonSony's list and disabling adds it; both pass
			// the same third argument, 0.
			return  AddonSony.removeApplicationsFromList(packageName,getApplicationContext(), 0);		
		}
	
		@Override
		public boolean disableApplication(String packageName) throws RemoteException {
			return AddonSony.addApplicationsToList(packageName,getApplicationContext(), 0);			}
	  
	    @Override
	    public boolean setDataEnabled(boolean enabled) throws RemoteException {
	        return AddonSony.setDataEnabled(getApplicationContext(), enabled);
	    }

	    @Override
	    public String getDefaultAccesPoint(String operatorName) throws RemoteException
	    {
	        return AddonSony.getDefaultAccesPoint(getApplicationContext(), operatorName);
	    }
		// The three firewall methods perform no action and always report false.
		@Override
		public boolean SecurityProfilesFirewallRemove() throws RemoteException {
			return false;
		}

		@Override
		public boolean securityProfilesFirewallAllow(String firewallType)
				throws RemoteException {
			return false;
		}

		@Override
		public boolean securityProfilesFirewallDeny(String firewallType)
				throws RemoteException {
			return false;
		}

		@Override
		public boolean isRebootAvailable() throws RemoteException {

			// Reboot is always advertised as available; whether it works is decided by
			// AddonSony.reboot.
			return true;
		}

		@Override
		public boolean reboot() throws RemoteException {
			return AddonSony.reboot(getApplicationContext());
		}

    };

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(TAG, "Service  RemoteService onCreate OK ");
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.d(TAG, "Service  RemoteService onBind OK ");
 		return mBinder;
	}
}
