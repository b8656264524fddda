package com.almevel.addon.manager;

import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.almevel.common.Result;
import com.almevel.common.WifiProfile;
import com.almevel.util.AbstractTrace;

import java.util.List;
import java.util.Locale;

public class AddonManager {

	/**
	 * callBack asynchronous service connection
	 */
	public interface ServiceConnectedCallback {
		/**
		 * Called once when the addon service becomes ready, through launchCallback.
		 */
		void serviceConnected();
	}

	/** Tag for Logcat */
	protected static final String TAG = "addonmanager";

	/** Singleton AddonManager */
	protected static volatile AddonManager sAddonManager = null;

	/** Callback launch when service is ready */
	protected static ServiceConnectedCallback sServiceConnectedCallback = null;

	/** Android service Connection object */
	protected ServiceConnection mConnection = null;

	/** Application context */
	protected Context mContext = null;

	/** jni log activated */
	protected Boolean mLogActivated = false;

	/**
	 * Constructor
	 * 
	 * @param aContext application context
	 */
	public AddonManager(Context aContext) {
		mContext = aContext;
	}

	/**
	 * Get the single instance of the AddonManager
	 * 
	 * @param context application context
	 * @return instance
	 */
	public static AddonManager getInstance(Context context) {
		Log.d(TAG, "AddonManager::getInstance AIDL");
		// An existing instance is returned whatever context is passed. The null check is repeated
		// under the lock so that two callers racing past this line create only one instance.
		if (sAddonManager == null && context != null) {
			Log.d(TAG, "AddonManager::getInstance create AIDL");
			// The application context is stored rather than the caller's, so the singleton does
			// not keep an Activity alive.
			final Context appContext = context.getApplicationContext();
			synchronized (AddonManager.class) {
				if (sAddonManager == null) {
					Log.i(TAG, "getInstance create AIDL Build.MANUFACTURER[" + Build.MANUFACTURER + "]");
					// These log lines each run a package lookup and only feed the log; the
					// selection below repeats the same checks.
					Log.i(TAG, "getInstance create AIDL AddonSamsung[" + isAddonInstalled(appContext, "com.almevel.addon.samsung") + "]");
					Log.i(TAG, "getInstance create AIDL AddonSamsungELM[" + isAddonSamsungELMInstalled(appContext) + "]");
					Log.i(TAG, "getInstance create AIDL AddonMotorola[" + isAddonInstalled(appContext, "com.almevel.addon.motorola") + "]");
					Log.i(TAG, "getInstance create AIDL AddonSony[" + isAddonInstalled(appContext, "com.almevel.addon.sony") + "]");
					Log.i(TAG, "getInstance create AIDL AddonCastles[" + isAddonInstalled(appContext, "com.almevel.addon.castles") + "]");
					Log.i(TAG, "getInstance create AIDL AddonDefault[" + getConstructorAddonInstalled(appContext) + "]");
					Log.i(TAG, "getInstance  AddonMotorola Build.MANUFACTURER =" + android.os.Build.MANUFACTURER);
					// Order matters: the first branch whose manufacturer substring and addon
					// package both match wins. On a Samsung device with both the samsung and
					// samsung.elm addons installed, AddonSamsung is chosen. The manufacturer is
					// lowercased with Locale.ENGLISH so the match does not depend on the device
					// locale; "ZEBRA TECHNOLOGIES", for example, becomes "zebra technologies" and
					// matches "zebra".
					if (android.os.Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("samsung") && AddonManager.isAddonInstalled(appContext, "com.almevel.addon.samsung")) {
						Log.i(TAG, "getInstance return new AddonSamsung AIDL");
						sAddonManager = new AddonSamsung(appContext);
					}
					else if(android.os.Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("samsung") && AddonManager.isAddonInstalled(appContext, "com.almevel.addon.samsung.elm")){
						Log.i(TAG, "getInstance return new AddonSamsungELM AIDL");
						sAddonManager = new AddonSamsungELM(appContext);
					}
					else if ((android.os.Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("motorola") || android.os.Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("zebra")) && AddonManager.isAddonInstalled(appContext, "com.almevel.addon.motorola")) {
						Log.i(TAG, "getInstance return new AddonMotorola AIDL");
						sAddonManager = new AddonMotorola(appContext);
					}
					else if ((android.os.Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("sony")) && AddonManager.isAddonInstalled(appContext, "com.almevel.addon.sony")) {
						Log.i(TAG, "getInstance return new AddonSony AIDL");
						sAddonManager = new AddonSony(appContext);
					}
					else if(android.os.Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("castles") && AddonManager.isAddonInstalled(appContext, "com.almevel.addon.castles")){
						Log.i(TAG, "getInstance return new AddonCastles AIDL");
						sAddonManager = new AddonCastles(appContext);
					}
					else if (getConstructorAddonInstalled(appContext) != null) {
						Log.i(TAG, "getInstance return new AddonDefault AIDL");
						sAddonManager = new AddonDefault(appContext);
					}
					else {
						// Nothing matched, so the base class is used and every operation returns
						// its default.
						Log.i(TAG, "getInstance return new AddonManager AIDL");
						sAddonManager = new AddonManager(appContext);
					}
				}
			}
		}
		Log.d(TAG, "AddonManager::getInstance AIDL " + (sAddonManager == null ? null : sAddonManager.getName()));
		return sAddonManager;
	}

	/**
	 * Wait for single instance of the AddonManager
	 * 
	 * @param context application context
	 * @return instance
	 */
	public static AddonManager waitForInstance(Context context) {
		Log.d(TAG, "AddonManager::waitForInstance AIDL");
		if (sAddonManager == null && context != null) {
			Log.d(TAG, "AddonManager::waitForInstance create AIDL");
			final Context appContext = context.getApplicationContext();
			synchronized (AddonManager.class) {
				// Wait until service is ready
				int loop = 0;
				// Polls at most 20 passes with a 200 ms sleep after each, so the wait is bounded
				// at about 4 seconds (20 × 200 ms). The class lock is held the whole time, so
				// other callers of getInstance or waitForInstance that reach the lock block for
				// that long. The sleep also follows the pass that creates an instance, so even a
				// success returns only after at least 200 ms.
				while (sAddonManager == null && loop < 20) {
					Log.i(TAG, "waitForInstance create AIDL Build.MANUFACTURER[" + Build.MANUFACTURER + "]");
					Log.i(TAG, "waitForInstance create AIDL AddonSamsung[" + isAddonInstalled(appContext, "com.almevel.addon.samsung") + "]");
					Log.i(TAG, "waitForInstance create AIDL AddonSamsungELM[" + isAddonSamsungELMInstalled(appContext) + "]");
					Log.i(TAG, "waitForInstance create AIDL AddonMotorola[" + isAddonInstalled(appContext, "com.almevel.addon.motorola") + "]");
					Log.i(TAG, "waitForInstance create AIDL AddonDefault[" + getConstructorAddonInstalled(appContext) + "]");
					if (android.os.Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("samsung") && AddonManager.isAddonInstalled(appContext, "com.almevel.addon.samsung")) {
						Log.i(TAG, "waitForInstance return new AddonSamsung AIDL");
						sAddonManager = new AddonSamsung(appContext);
					}
					else if(android.os.Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("samsung") && AddonManager.isAddonInstalled(appContext, "com.almevel.addon.samsung.elm")){
						Log.i(TAG, "waitForInstance return new AddonSamsungELM AIDL");
						sAddonManager = new AddonSamsungELM(appContext);
					}
					else if ((android.os.Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("motorola") || android.os.Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("zebra")) && AddonManager.isAddonInstalled(appContext, "com.almevel.addon.motorola")) {
						Log.i(TAG, "waitForInstance return new AddonMotorola AIDL");
						sAddonManager = new AddonMotorola(appContext);
					}
					else if ((android.os.Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("sony")) && AddonManager.isAddonInstalled(appContext, "com.almevel.addon.sony")) {
						Log.i(TAG, "waitForInstance return new AddonSony AIDL");
						sAddonManager = new AddonSony(appContext);
					}
					else if(android.os.Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("castles") && AddonManager.isAddonInstalled(appContext, "com.almevel.addon.castles")){
						Log.i(TAG, "waitForInstance return new AddonCastles AIDL");
						sAddonManager = new AddonCastles(appContext);
					}
					else if (getConstructorAddonInstalled(appContext) != null) {
						Log.d(TAG, "AddonManager::waitForInstance return new AddonDefault AIDL");
						sAddonManager = new AddonDefault(appContext);
					}
					loop++;
					try {
						// Wait 200 milliseconds per loop
						Thread.sleep(200);
					}
					catch (InterruptedException e) {
						// An interrupt ends the wait early, and the base AddonManager is then
						// installed below.
						break;
					}
				}
				// Reached after 20 passes with no match, or after an interrupt. The base class
				// becomes the singleton and answers every operation with its default until clear()
				// runs.
				if (sAddonManager == null) {
					Log.i(TAG, "waitForInstance return new AddonManager AIDL");
					sAddonManager = new AddonManager(appContext);
				}
			}
		}
		Log.d(TAG, "AddonManager::waitForInstance  AIDL " + (sAddonManager == null ? null : sAddonManager.getName()));
		return sAddonManager;
	}

	/**
	 * Clear the addon-manager
	 * 
	 * @param context application context
	 */
	public static void clear(Context context) {
		Log.i(TAG, "clear() AIDL");
		if (sAddonManager != null) {
			if (sAddonManager.mConnection != null) {
				// Any exception from unbinding, such as the service no longer being bound, is only
				// printed, so the singleton is always reset below.
				try {
					context.unbindService(sAddonManager.mConnection);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
			sAddonManager.mConnection = null;
			// Dropping the singleton makes the next getInstance or waitForInstance choose the
			// implementation again from the packages installed at that time.
			sAddonManager = null;
		}
	}

	/**
	 * Launch callback
	 */
	protected void launchCallback() {
		// One-shot: the callback is cleared after it runs, so it fires at most once per
		// setCallback. With none set, this only logs.
		if (null != AddonManager.sServiceConnectedCallback) {
			Log.i(TAG, "launchCallback()");
			AddonManager.sServiceConnectedCallback.serviceConnected();
			AddonManager.sServiceConnectedCallback = null;
		}
		else {
			Log.i(TAG, " NO launchCallback()");
		}
	}

	/**
	 * set Callback when service is ready
	 */
	public static void setCallback(ServiceConnectedCallback serviceConnectedCallback) {
		Log.i(TAG, " set launchCallback()");
		// Only one callback is kept, so a second call replaces one that has not fired yet. Passing
		// null cancels a pending callback.
		sServiceConnectedCallback = serviceConnectedCallback;
	}

	/**
	 * Indicates whether the addon manager is correctly initialized.
	 * 
	 * @return true/false if success/fail
	 */
	public boolean isAddonInstalled() {
		// The base class is selected when no addon package matched, so it reports false.
		return false;
	}

	/**
	 * Indicates whether an addon is available on the system
	 * 
	 * @param context application context
	 * @param addonName Name of addon
	 * @return true/false if success/fail
	 */
	public static Boolean isAddonInstalled(Context context, String addonName) {
		Boolean bResult = false;
		PackageManager pm = context.getPackageManager();
		try {
			// Only the package's presence matters and info is not read. Only NameNotFoundException
			// is treated as absent; any other exception reaches the caller.
			final PackageInfo info = pm.getPackageInfo(addonName, PackageManager.GET_META_DATA);
			bResult = true;
		}
		catch (final PackageManager.NameNotFoundException e) {
			// Do nothing
		}
		return bResult;
	}

	/**
	 * Indicates whether we need permission to administrate applications
	 * 
	 * @return true/false if success/fail
	 */
	public static boolean isAddonAdminNeeded() {
		// Returns false on Motorola, Zebra or Castles devices and true on every other device,
		// matching Build.MANUFACTURER case-insensitively.
		return !(((android.os.Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("motorola") || (android.os.Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("zebra"))) || (android.os.Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("castles"))));
	}



	/**
	 * Indicates whether a default addon is available on the system
	 * 
	 * @param aContext application context
	 * @return PackageName of addon, else null
	 */
	public static String getConstructorAddonInstalled(Context aContext) {
		Log.d(TAG, "AddonManager::getConstructorAddonInstalled AIDL");
		String addonPackageName = null;

		PackageManager pm = aContext.getPackageManager();

		// Returns the first match in the order getInstalledPackages gives, or null when none
		// matches. The prefix has no trailing dot, so any package name beginning with those
		// characters counts.
		final List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);
		for (int i = 0; i < packageInfoList.size(); i++) {
			final PackageInfo info = packageInfoList.get(i);
			if (info.packageName.startsWith("com.almevel.addon")) {
				addonPackageName = info.packageName;
				break;
			}
		}
		Log.d(TAG, "AddonManager::getConstructorAddonInstalled AIDL result=" + addonPackageName);
		return addonPackageName;
	}

	/**
	 * Indicates whether the Samsung ELM addon is available on a Samsung device
	 * 
	 * @param context application context
	 * @return true if installed else false
	 */
	public static Boolean isAddonSamsungELMInstalled(Context context) {
		Boolean bResult = false;
		// Non-Samsung devices return false without querying the package manager, even if the elm
		// package is installed.
		if (android.os.Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("samsung")) {
			PackageManager pm = context.getPackageManager();
			try {
				pm.getPackageInfo("com.almevel.addon.samsung.elm", PackageManager.GET_META_DATA);
				bResult = true;
			}
			catch (final PackageManager.NameNotFoundException e) {
				// Do nothing
			}
		}
		return bResult;
	}

	/**
	 * Indicates whether the application is administrator
	 * 
	 * @return true/false if success/fail
	 */
	public boolean isAdministrator() {
		// The base class reports success here without doing anything, as do setAdministrator,
		// setAdministratorAndWaitForResult, setBlockSafeMode and securityProfilesFirewallRemove.
		// The other unsupported operations report false.
		return true;
	}

	/**
	 * Sets the application as administrator (not supported, always succeeds)
	 * 
	 * @return true
	 */
	public boolean setAdministrator() {
		Trace.i("AddonManger.java", "setAdministrator", "not supported but return true");
		return true;
	}

	/**
	 * Sets the application as administrator and waits for the result (not supported, always succeeds)
	 * 
	 * @return true
	 */
	public boolean setAdministratorAndWaitForResult() {
		Trace.i("AddonManger.java", "setAdministratorAndWaitForResult", "not supported but return true");
		return true;
	}

	/**
	 * This method return the signed manufacturer
	 * 
	 * @return Manufacturer
	 */
	public String getSignedManufacturer() {
		return "";
	}

	/**
	 * This method return true if the device is handled as a Motorola device
	 * 
	 * @return IsMotorola
	 */
	public boolean isMotorola() {
		return false;
	}

	/**
	 * This method return true if the device is handled as a Sony device
	 * 
	 * @return IsSony
	 */
	public boolean isSony() {
		return false;
	}

	/**
	 * This method return true if the device is handled as a Castles device
	 * 
	 * @return IsCastles
	 */
	public boolean isCastles() {
		return false;
	}

	/**
	 * This method allows the installation of non-market applications
	 * 
	 * @param aEnable : true to allow installation false otherwise
	 * @return true if success else false
	 */
	public boolean setUnknownSources(boolean aEnable) {
		return false;
	}

	/**
	 * This method set an application as device owner
	 * 
	 * @param aPackageName : package name of the application used as device owner
	 * @param aComponentName : componentName of the broadcast used as device owner
	 * @return true if success else false
	 */
	public boolean setDeviceAdministrator(String aPackageName, String aComponentName) {
		return false;
	}

	/**
	 * This method sets the application ANDROID_DATA_ACCES permission of this application to auto
	 * 
	 * @return true if success else false
	 */
	public boolean setDataAccessPermission(String packageName, String password) {
		return false;
	}

	/**
	 * This method sets the application MANAGE_EXTERNAL_STORAGE permission of this application, allowing access to the external storage
	 * 
	 * @return true if success else false
	 */
	public boolean setManageExternalStoragePermission(String packageName, String password) {
		return false;
	}

	/**
	 * This method sets the application SYSTEM_ALERT_WINDOW permission of this application, allowing the use of floating windows
	 * 
	 * @return true if success else false
	 */
	public boolean setOverlayPermission(String packageName, String password) {
		return false;
	}

	/**
	 * This method reboot the system (need permission in .apk file)
	 * 
	 * @return true if success else false
	 */
	public boolean reboot() {
		Trace.i("AddonManger.java", "reboot", "CST_MANAGE_REBOOT not supported");
		return false;
	}

	/**
	 * This method indicates if the system reboot is available (need permission in .apk file)
	 * 
	 * @return true if available else false
	 */
	public boolean isRebootAvailable() {
		Trace.i("AddonManger.java", "isRebootAvailable", "CST_MANAGE_REBOOT not supported");
		return false;
	}

	/**
	 * This method applies an MX provisioning.
	 * 
	 * @param mx : XML provisionning MX String.
	 * @return result message
	 */
	public String provMx(String mx) {
		// Returns the remote-exception message rather than null, so callers always get error text.
		// This requires mContext to be non-null, which the constructor does not check.
		return mContext.getString(R.string.addon_manager_remote_exception);
	}

	/**
	 * This method allows an installation of an application without user confirmation
	 * 
	 * @param packageName : absolute path of the .apk file
	 * @return true if success else false
	 */
	public boolean installApplication(String packageName) {
		return false;
	}

	/**
	 * This method allows to configure an APN.
	 * 
	 * @param apnPovisioning : XML provisionning APN String.
	 * @return result message
	 */
	public String provApn(String apnPovisioning) {
		return mContext.getString(R.string.addon_manager_remote_exception);
	}

	/**
	 * This method allows to delete an APN
	 * 
	 * @param aApnName : access point name
	 * @return result message
	 */
	public String deleteApn(String aApnName) {
		return mContext.getString(R.string.addon_manager_remote_exception);
	}

	/**
	 * This method uninstall an application from the package name
	 * 
	 * @param packageName : absolute name of the app
	 * @return true if success else false
	 */
	public boolean uninstallApplication(String packageName) {
		return false;
	}

	/**
	 * This method changes the default APN name
	 * 
	 * @param aApnName : access point name
	 * @return true if success else false
	 */
	public boolean setDefaultAccessPoint(String aApnName) {
		return false;
	}

	/**
	 * This method changes the default access point name and proxy value
	 * 
	 * @param aApnName : access point name
	 * @param aApnProxyName : access point proxy
	 * @return true if success else false
	 */
	public boolean setDefaultAccessPoint(String aApnName, String aApnProxyName) {
		return false;
	}

	/**
	 * This method disable the internet access by gprs
	 * 
	 * @return true if success else false
	 */
	public boolean disable3G() {
		return false;
	}

	/**
	 * This method enable the internet acces by gprs
	 * 
	 * @return true if success else false
	 */
	public boolean enable3G() {
		return false;
	}

	/**
	 * This method allows or not the power off
	 * 
	 * @param isActive : to disable set it true else false
	 * @return true if success else false
	 */
	public boolean allowPowerOff(boolean isActive) {
		return false;
	}

	/**
	 * Gets the default access point
	 * 
	 * @param apnName : name of the access point
	 * @return the parameters of the default APN name
	 */
	public String getDefaultAccesPoint(String apnName) {
		return null;
	}

	/**
	 * Sets the time zone on the device
	 * 
	 * @param aTimeZoneId : id of the time zone
	 * @return true if success else false
	 */
	public boolean setTimeZone(String aTimeZoneId) {
		return false;
	}

	/**
	 * Forbids the automatic update of an application
	 * 
	 * @param packageName : absolute name of the app
	 * @return true if success else false
	 */
	public boolean forbidApplicationAutoUpdate(String packageName) {
		return false;
	}

	/**
	 * Allows the automatic update of an application
	 * 
	 * @param packageName : absolute name of the app
	 * @return true if success else false
	 */
	public boolean allowApplicationAutoUpdate(String packageName) {
		return false;
	}

	/**
	 * Forbids an application to be uninstalled
	 * 
	 * @param packageName : absolute name of the app
	 * @return true if success else false
	 */
	public boolean forbidApplicationUninstall(String packageName) {
		return false;
	}

	/**
	 * Allows an application to be uninstalled
	 * 
	 * @param packageName : absolute name of the app
	 * @return true if success else false
	 */
	public boolean allowApplicationUninstall(String packageName) {
		return false;
	}

	/**
	 * Disables an application
	 * 
	 * @param packageName : absolute name of the app
	 * @return true if success else false
	 */
	public boolean disableApplication(String packageName) {
		return false;
	}

	/**
	 * Enables an application
	 * 
	 * @param packageName : absolute name of the app
	 * @return true if success else false
	 */
	public boolean enableApplication(String packageName) {
		return false;
	}

	/**
	 * Uninstall a certificate
	 * 
	 * @param certificateName : name of the certificate
	 * @return true if success else false
	 */
	public boolean uninstallCertificate(String certificateName) {
		return false;
	}

	/**
	 * Installs a certificate
	 * 
	 * @param certificateName : name of the certificate
	 */
	public boolean installCertificate(String certificateName, String decryptionKey, String entryAlias) {
		return false;
	}

	/**
	 * Clears the application data
	 * 
	 * @param packageName : absolute name of the app
	 * @return true if success else false
	 */
	public boolean clearApplicationUserData(String packageName) {
		return false;
	}

	/**
	 * Sets the URL and login of the exchange server
	 * 
	 * @param exchangeAccount : Contains the connection password and authentication parameters in a string
	 * @return true if success else false
	 */
	public boolean configureExchangeAccount(String exchangeAccount) {
		return false;
	}

	/**
	 * Closes the running application
	 * 
	 * @param packageName : absolute name of the app
	 * @return true if success else false
	 */
	public boolean closeApplication(String packageName) {
		return false;
	}

	/**
	 * This method return the version of device adapter
	 * 
	 * @return Version
	 */
	public String getMxmfVersion() {
		return null;
	}

	/**
	 * This method blocks or unblocks the safe mode
	 * 
	 * @return true if success else false
	 */
	public boolean setBlockSafeMode(boolean isBlockSafeMode) {
		return true;
	}

	/**
	 * This method indicates if the safe mode feature is active or not
	 * 
	 * @return true if success else false
	 */
	public boolean isSafeModeAllowed() {
		return false;
	}

	/**
	 * This method synchronizes the system date on a time server
	 * 
	 * @param timeServerType : type of the time server
	 * @param timeServerIp : address of the time server
	 * @return true if success else false
	 */
	public boolean synchroDate(int timeServerType, String timeServerIp) {
		return false;
	}

	/**
	 * This method allows the display of the status bar
	 * 
	 * @param status : to allow the display : true to forbid the display : false
	 * @return true if success else false
	 */
	public boolean allowStatusBarExpansion(boolean status) {
		return false;
	}

	/**
	 * This method allows the Samsung display of the status bar
	 * 
	 * @param status : to allow the display : true to forbid the display : false
	 * @return true if success else false
	 */
	public boolean allowSamsungStatusBarExpansion(boolean status) {
		return false;
	}

	/**
	 * This method return the name of device adapter
	 * 
	 * @return name of the device adapter
	 */
	public String getName() {
		// The base class returns null, which getInstance and waitForInstance log as "null".
		return null;
	}

	/**
	 * This method return the model of the terminal
	 * 
	 * @return deviceName of the terminal
	 */
	public String getDeviceName() {
		return null;
	}

	/**
	 * This method return the serial of the terminal
	 * 
	 * @return serial of the terminal
	 */
	public String getSerial() {
		return null;
	}

	/**
	 * This method setup the JavaLog component.
	 * 
	 * @param isLogActivate JavaLog is activate.
	 */
	public void setJavaLog(boolean isLogActivate) {
		// Trace keeps this setting in static state, so it switches logging for every Trace caller
		// in the process, not only for this instance.
		Trace.setJavaLog(mContext, isLogActivate);
	}

	/**
	 * This delete the JavaLog files.
	 */
	public void deleteJavaLog() {
	}

	/**
	 * This method extract the jni log.
	 */
	public void extractJavaLog(String logPath) {
	}

	/**
	 * This method disables kiosk mode for Unknown devices
	 * 
	 * @return true if success else false
	 */
	public boolean disableKioskMode() {
		return false;
	}

	/**
	 * This method allows kiosk mode for Unknown devices
	 * 
	 * @return true if success else false
	 */
	public boolean enableKioskMode(String password) {
		return false;
	}

	/**
	 * This method blocks USB ports
	 * 
	 * @param blockUSB - true for disabling else false
	 * @return true if success else false
	 */
	public boolean setBlockUSB(boolean blockUSB) {
		return false;
	}

	/**
	 * This method lock/unlock keyCode
	 * 
	 * @param keyCodes - key codes to lock
	 * @return true if success else false
	 */
	public boolean setLockKeyCodes(String keyCodes) {
		return false;
	}

	/**
	 * This method blocks OS update
	 * 
	 * @param blockOSUpdate - true for disabling else false
	 * @return true if success else false
	 */
	public boolean setBlockOSUpdate(boolean blockOSUpdate) {
		return false;
	}

	/**
	 * This method allows edge screen or not
	 * 
	 * @param isActive : to disable set it true else false
	 * @return true if success else false
	 */
	public boolean allowEdgeScreen(boolean isActive) {
		return false;
	}

	/**
	 * This method return the CPU usage of the Device
	 * 
	 * @return CPU usage
	 */
	public int getCpuUsage() {
		// The base class has no reading and returns 0.
		return 0;
	}

	/**
	 * Indicates if the samsung license has been activated
	 * 
	 * @return true/false if success/fail
	 */
	public boolean isLicenseSamsungActivated() {
		return false;
	}

	/**
	 * Activates the samsung license
	 * 
	 * @return true/false if success/fail
	 */
	public boolean activateLicenseSamsung() {
		return false;
	}

	/**
	 * Indicates if the samsung license is set
	 * 
	 * @return true/false if success/fail
	 */
	public boolean isLicenseSamsungSet() {
		return false;
	}

	/**
	 * This allow setting the access to the APIs WISEMO
	 * @return Nothing
	 */
	public String setWisemoApiAccess() {
		return null;
	}

	/**
	 * This method return the result of a command line execution This method need a timeout because the commands can block itself
	 * 
	 * @param commandLine : command line to execute
	 * @param commandExpected : expected command result
	 * @param timeoutEnd : timeout in ms to wait for the execution
	 * @return a list of the result of the command
	 */
	public List<String> launchCommand(String commandLine, String commandExpected, long timeoutEnd) {
		return null;
	}

	/**
	 * This method allows a package through the security profiles firewall
	 * 
	 * @return true if success else false
	 */
	public boolean securityProfilesFirewallAllow(String packageName) {
		return false;
	}

	/**
	 * This method denies a package through the security profiles firewall
	 * 
	 * @return true if success else false
	 */
	public boolean securityProfilesFirewallDeny(String packageName) {
		return false;
	}


	/**
	 * This method removes the security profiles firewall filter
	 * 
	 * @return true if success else false
	 */
	public boolean securityProfilesFirewallRemove() {
		return true;
	}

	/**
	 * This method exempts an application from battery optimizations
	 * 
	 * 
	 * @return true if success else false
	 */
	public boolean ignoreBatteryOptimizations(String packageName) {
		return false;
	}

	/**
	 * This method add a wifi network
	 *
	 * @return result
	 */
	public Result addWifiNetwork(WifiProfile wifiProfile) {
		// A failure result with an empty message, whereas setDefaultSsid carries an error text.
		return new Result(false, "");
	}

	/**
	 * This method remove a wifi network
	 *
	 * @return true if success
	 */
	public boolean removeWifiNetwork(String ssid) {
		return false;
	}

	/**
	 * This method sets the default wifi network
	 *
	 * @return result
	 */
	public Result setDefaultSsid(String ssid) {
		return new Result(false, mContext.getString(R.string.steps_prov_error_prov_wifi_activate));
	}

	// Trace
	public static class Trace extends AbstractTrace {
		/**
		 * Setup the JavaLog component.
		 * 
		 * @param aContext
		 *            Application context.
		 * @param isLogActivate
		 *            JavaLog is activate.
		 */
		public static void setJavaLog(Context aContext, Boolean isLogActivate) {
			// Both fields are static: the flag and the log folder apply process-wide, and the
			// folder is resolved again on every call.
			Trace.isLogActivate = isLogActivate;
			LogFolder = GetApplicationLogFolder(aContext);
		}



		/**
		 * Delete the JavaLog files.
		 */
		public static void deleteJavaLog() {
			AbstractTrace.deleteJavaLog(TAG);
		}

		/**
		 * Extract the JavaLog files.
		 */
		public static void extractJavaLog(String fullZipOutputPath) {
			AbstractTrace.extractJavaLog(TAG, fullZipOutputPath);
		}

		/**
		 * Every Trace level logs under the shared "addonmanager" tag, with the file and function
		 * names passed through.
		 */
		public static void e(String fileName, String fctName, String message) {
			AbstractTrace.e(TAG, fileName, fctName, message);
		}

		public static void w(String fileName, String fctName, String message) {
			AbstractTrace.w(TAG, fileName, fctName, message);
		}

		public static void i(String fileName, String fctName, String message) {
			AbstractTrace.i(TAG, fileName, fctName, message);
		}

		public static void d(String fileName, String fctName, String message) {
			AbstractTrace.d(TAG, fileName, fctName, message);
		}

		public static void v(String fileName, String fctName, String message) {
			AbstractTrace.v(TAG, fileName, fctName, message);
		}
	}
}
