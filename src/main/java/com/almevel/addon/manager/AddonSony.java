/*
 * Wraps a bound Android service, reached through the IRemoteServiceSony AIDL interface, behind the
 * AddonManager methods. The constructor installs a ServiceConnection and binds at once. Binding is
 * asynchronous, so the proxy field stays null until onServiceConnected fills it; that callback
 * then pushes the log flag to the service and runs launchCallback. The public methods forward to
 * the proxy and turn RemoteException, NullPointerException (unbound or disconnected) and other
 * exceptions into a fallback of false, null or an empty string. Many of them also call
 * bindToService again when the proxy was null, so a later call can succeed.
 */
package com.almevel.addon.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.almevel.addon.IRemoteServiceSony;

public class AddonSony extends AddonManager {

	/**
	 * Proxy for the remote service. It is null until onServiceConnected runs and again after
	 * onServiceDisconnected, and the forwarding methods rely on the resulting NullPointerException
	 * to detect that state.
	 */
	private IRemoteServiceSony mIRemoteServiceSony = null;

	/**
	 * Together with ADDON_SERVICENAME this names the component that bindToService targets with an
	 * explicit Intent.
	 */
	public static final String ADDON_PACKAGENAME = "com.almevel.addon.sony";
	public static final String ADDON_SERVICENAME = "com.almevel.addon.RemoteServiceSony";

	/**
	 * Constructor
	 * 
	 * @param mContext
	 */
	public AddonSony(Context mContext) {
		super(mContext);
		Log.i("addonmanager", "AddonSony new instance");
		// Kept for later rebinds from the catch blocks and for Trace.setJavaLog.
		this.mContext = mContext;

		// The connection object must exist before bindToService runs, because bindService
		// registers it as the callback for both connection events.
		mConnection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
				Log.i("addonmanager", "AddonSony onServiceConnected");
				// asInterface turns the raw binder into a typed proxy; from here on, calls go
				// across the process boundary.
				mIRemoteServiceSony = IRemoteServiceSony.Stub.asInterface(ibinder);
				// Re-sends the stored log flag: a setJavaLog call made before connection could
				// only update the flag locally, since its remote part failed on the null proxy.
				setJavaLog(mLogActivated);
				// Runs only after the proxy is set, so the callback can already use the service.
				launchCallback();
			}

			@Override
			public void onServiceDisconnected(ComponentName componentname) {
				Log.i("addonmanager", "AddonSony onServiceDisconnected");
				// After this, calls take the NullPointerException branch; only the methods that
				// rebind there can recover.
				mIRemoteServiceSony = null;
			}
		};

		// When the constructor returns, the proxy is still null, so calls made right after
		// construction return their fallback values.
		bindToService(mContext);
	}

	/**
	 * Bind to service
	 * 
	 * @param context
	 */
	private void bindToService(Context context) {

		Intent i = new Intent().setClassName(ADDON_PACKAGENAME, ADDON_SERVICENAME);

		Log.i("addonmanager", "AddonSony bindToService to " + ADDON_PACKAGENAME + "/" + ADDON_SERVICENAME);
		// BIND_AUTO_CREATE starts the service if it is not running. This is also called from
		// several NullPointerException handlers, each time with the same ServiceConnection.
		context.bindService(i, mConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void deleteJavaLog() {

		try {

			// Failures are only logged; the caller gets no sign whether deletion happened, and a
			// null proxy does not trigger a rebind.
			mIRemoteServiceSony.deleteJavaLog();

			Log.d("addonmanager", "AddonSony deleteJavaLog Service bind OK ");

		} catch (RemoteException e) {
			Log.e("addonmanager", "AddonSony deleteJavaLog Service bind KO RemoteException =>" + e.toString());
			e.printStackTrace();

		} catch (NullPointerException e) {
			Log.e("addonmanager", "AddonSony deleteJavaLog Service bind KO NullPointerException =>" + e.toString());
			e.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void extractJavaLog(String filepath) {

		try {

			// The path is passed unchanged to the service; errors are logged only, with no rebind.
			mIRemoteServiceSony.extractJavaLog(filepath);

			Log.d("addonmanager", "Service bind OK ");

		} catch (RemoteException e) {
			Log.e("addonmanager", "Service bind KO RemoteException =>" + e.toString());
			e.printStackTrace();

		} catch (NullPointerException e) {
			Log.e("addonmanager", "Service bind KO NullPointerException =>" + e.toString());
			e.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public String getSignedManufacturer() {

		try {

			// The remote method is called twice per call: once for the null test and once for the
			// value. A null result, an unbound service and any exception all yield "", so callers
			// cannot tell these cases apart.
			if (mIRemoteServiceSony.getSignedManufacturer() != null) {

				return mIRemoteServiceSony.getSignedManufacturer();

			} else {

				Trace.e("AddonSony.java", "getSignedManufacturer", " AIDL Service bind return null");
				return "";
			}

		} catch (RemoteException e) {

			Trace.e("AddonSony.java", "getSignedManufacturer", "RemoteException AILDL Service bind KO =>" + e.toString());
			return "";

		} catch (NullPointerException e) {

			Trace.e("AddonSony.java", "getSignedManufacturer", "NullPointerException AILDL  Service bind KO =>" + e.toString());
			return "";

		} catch (Exception e) {

			e.printStackTrace();
			return "";
		}

	}

	@Override
	public String getName() {

		try {

			// Returns whatever the service returns, possibly null; on any failure it also returns
			// null, without rebinding.
			return mIRemoteServiceSony.getName();

		} catch (RemoteException e) {

			Trace.e("AddonSony.java", "getName", "Service bind KO =>" + e.toString());
			return null;

		} catch (NullPointerException e) {

			Trace.e("AddonSony.java", "getName", "Service bind NullPointerException KO =>" + e.toString());
			return null;

		} catch (Exception e) {

			e.printStackTrace();
			return null;
		}

	}

	@Override
	public boolean isAddonInstalled() {

		// Answers true without contacting the service, so it reports true even while unbound.
		return true;
	}

	@Override
	public boolean isAdministrator() {

		try {

			return mIRemoteServiceSony.isAdministrator();

		} catch (RemoteException e) {

			Trace.e("AddonSony.java", "isAdministrator", "Service bind KO AIDL=>" + e.toString());
			
			return false;

		} catch (NullPointerException e) {

			Trace.e("AddonSony.java", "isAdministrator", "Service bind NullPointerException KO AIDL=>" + e.toString());
			
			// This path starts a new bind, but the current call still returns false; only a call
			// made after onServiceConnected fires can succeed.
			bindToService(mContext);
			return false;

		} catch (Exception e) {

			e.printStackTrace();
			return false;
		}

	}

	@Override
	public boolean isSony() {

		boolean resultIsSony = false;

		try {

			// There is no NullPointerException catch here: an unbound proxy falls into the generic
			// Exception branch, is printed, and false is returned without a rebind.
			resultIsSony = mIRemoteServiceSony.isSony();

			Log.d("addonmanager", "Service bind OK =>" + resultIsSony);

			return resultIsSony;

		} catch (RemoteException e) {

			Log.e("addonmanager", "Service bind KO =>" + e.toString());
			e.printStackTrace();

		} catch (Exception e) {

			e.printStackTrace();
		}

		return resultIsSony;

	}

	@Override
	public boolean setAdministrator() {

		return setAdministrator(false);
	}

	@Override
	public boolean setAdministratorAndWaitForResult() {

		return setAdministrator(true);

	}

	/**
	 * Shared body of the two public setAdministrator methods; the flag picks the remote method.
	 * For example, setAdministratorAndWaitForResult passes true and so calls the service's
	 * setAdministratorAndWaitForResult. Failures return false without rebinding.
	 */
	private boolean setAdministrator(boolean waitForResult) {

		try {
			if (waitForResult) {
				return mIRemoteServiceSony.setAdministratorAndWaitForResult();
			} else {
				return mIRemoteServiceSony.setAdministrator();
			}
		} catch (RemoteException e) {

			Trace.e("AddonSony.java", "setAdministrator", "Service bind KO =>" + e.toString());
			
			return false;

		} catch (NullPointerException e) {

			Trace.e("AddonSony.java", "setAdministrator", "Service bind NullPointerException KO =>" + e.toString());
			
			return false;

		} catch (Exception e) {

			e.printStackTrace();
			return false;
		}

	}

	@Override
	public void setJavaLog(boolean isActivated) {

		// The flag and the local Trace setting are updated before the remote call, so they hold
		// even while unbound; onServiceConnected later forwards mLogActivated.
		super.mLogActivated = isActivated;
		Trace.setJavaLog(this.mContext, isActivated);
		Trace.i("AddonSony.java", "setJavaLog", "mLogActivated =>" + mLogActivated);

		try {

			mIRemoteServiceSony.setJavaLog(isActivated);

			Log.d("addonmanager", "Service bind OK ");

		} catch (RemoteException e) {
			Log.e("addonmanager", "Service bind KO RemoteException =>" + e.toString());
			e.printStackTrace();

		} catch (NullPointerException e) {
			Log.e("addonmanager", "Service bind KO NullPointerException =>" + e.toString());
			e.printStackTrace();
			// The rebind leads to onServiceConnected, which calls setJavaLog again with the stored
			// flag and so completes the remote part.
			bindToService(mContext);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/*
	 * getter method
	 * 
	 * @see com.almevel.addon.manager.AddonManager#isRebootAvailable()
	 */
	@Override
	public boolean isRebootAvailable() {

		try {

			return mIRemoteServiceSony.isRebootAvailable();

		} catch (RemoteException e) {

			Trace.e("AddonSony.java", "isRebootAvailable", "Service bind KO =>" + e.toString());

			return false;

		} catch (NullPointerException e) {
			// With a null proxy this rebinds and reports false without writing any log line.
			bindToService(mContext);
			return false;

		} catch (Exception e) {

			e.printStackTrace();

			return false;
		}

	}

	/*
	 * setter method
	 * 
	 * @see com.almevel.addon.manager.AddonManager#setBlockUSB(boolean)
	 */
	@Override
	public boolean setBlockUSB(boolean blockIt) {

		// Stays false on every failure path, so the final return yields false unless the remote
		// call succeeded.
		boolean resultUSB = false;

		try {

			resultUSB = mIRemoteServiceSony.setBlockUSB(blockIt);

			Log.d("addonmanager", "Service bind OK =>" + resultUSB);

			return resultUSB;

		} catch (RemoteException e) {

			Log.e("addonmanager", "Service bind KO =>" + e.toString());
			e.printStackTrace();

		} catch (NullPointerException e) {
			bindToService(mContext);

		} catch (Exception e) {

			e.printStackTrace();

		}

		return resultUSB;

	}

	/*
	 * setter method
	 * 
	 * @see com.almevel.addon.manager.AddonManager#installApplication(java.lang.String)
	 */
	@Override
	public boolean installApplication(String path) {

		Boolean resultInstall = false;

		try {

			// Any failure returns false; a null proxy does not trigger a rebind.
			resultInstall = mIRemoteServiceSony.installApplication(path);

			return resultInstall;

		} catch (RemoteException e) {

			Trace.e("AddonSony.java", "installApplication", "RemoteException AILDL Service bind KO =>" + e.toString());
			return false;

		} catch (NullPointerException e) {

			Trace.e("AddonSony.java", "installApplication", "NullPointerException AILDL  Service bind KO =>" + e.toString());
			return false;

		} catch (Exception e) {

			e.printStackTrace();
			return false;
		}

	}

	/*
	 * setter method
	 * 
	 * @see com.almevel.addon.manager.AddonManager#uninstallApplication(java.lang.String)
	 */
	@Override
	public boolean uninstallApplication(String packageName) {

		try {

			// Same fallback as installApplication: false on any failure, and no rebind.
			return mIRemoteServiceSony.uninstallApplication(packageName);

		} catch (RemoteException e) {

			Trace.e("AddonSony.java", "uninstallApplication", "RemoteException AILDL Service bind KO =>" + e.toString());
			return false;

		} catch (NullPointerException e) {

			Trace.e("AddonSony.java", "uninstallApplication", "NullPointerException AILDL  Service bind KO =>" + e.toString());
			return false;

		} catch (Exception e) {

			e.printStackTrace();
			return false;
		}

	}

	/*
	 * setter method
	 * 
	 * @see com.almevel.addon.manager.AddonManager#disableApplication(java.lang.String)
	 */
	@Override
	public boolean disableApplication(String packageName) {

		// Only a successful remote call returns the service's answer; every failure reaches the
		// final return with false.
		boolean resultInstall = false;

		try {

			resultInstall = mIRemoteServiceSony.disableApplication(packageName);

			Log.d("addonmanager", "Service bind OK =>" + resultInstall);

			return resultInstall;

		} catch (RemoteException e) {

			Log.e("addonmanager", "Service bind KO =>" + e.toString());
			e.printStackTrace();

		} catch (NullPointerException e) {
			bindToService(mContext);

		} catch (Exception e) {

			e.printStackTrace();

		}

		return resultInstall;

	}

	/*
	 * setter method
	 * 
	 * @see com.almevel.addon.manager.AddonManager#enableApplication(java.lang.String)
	 */
	@Override
	public boolean enableApplication(String packageName) {

		// Same structure as disableApplication: false on every failure path, with a rebind on a
		// null proxy.
		boolean resultInstall = false;

		try {

			resultInstall = mIRemoteServiceSony.enableApplication(packageName);

			Log.d("addonmanager", "Service bind OK =>" + resultInstall);

			return resultInstall;

		} catch (RemoteException e) {

			Log.e("addonmanager", "Service bind KO =>" + e.toString());
			e.printStackTrace();

		} catch (NullPointerException e) {
			bindToService(mContext);

		} catch (Exception e) {

			e.printStackTrace();

		}

		return resultInstall;

	}

	/*
	 * setter method
	 * 
	 * @see com.almevel.addon.manager.AddonManager#securityProfilesFirewallRemove()
	 */
	@Override
	public boolean securityProfilesFirewallRemove() {

		boolean resultTransformer = false;

		try {

			// The remote method name starts with an upper-case S, unlike this wrapper and the
			// other firewall calls.
			resultTransformer = mIRemoteServiceSony.SecurityProfilesFirewallRemove();

			Log.d("addonmanager", "Service bind OK =>" + resultTransformer);

			return resultTransformer;

		} catch (RemoteException e) {

			Log.e("addonmanager", "Service bind KO =>" + e.toString());
			e.printStackTrace();

		} catch (NullPointerException e) {
			bindToService(mContext);

		} catch (Exception e) {

			e.printStackTrace();

		}

		return resultTransformer;

	}

	/*
	 * setter method
	 * 
	 * @see com.almevel.addon.manager.AddonManager#securityProfilesFirewallAllow(java.lang.String)
	 */
	@Override
	public boolean securityProfilesFirewallAllow(String packageName) {

		boolean resultTransformer = false;

		try {

			// Returns the service's answer; on a null proxy it rebinds and returns false without
			// calling the service.
			resultTransformer = mIRemoteServiceSony.securityProfilesFirewallAllow(packageName);

			Log.d("addonmanager", "Service bind OK =>" + resultTransformer);

			return resultTransformer;

		} catch (RemoteException e) {

			Log.e("addonmanager", "Service bind KO =>" + e.toString());
			e.printStackTrace();

		} catch (NullPointerException e) {
			bindToService(mContext);

		} catch (Exception e) {

			e.printStackTrace();

		}

		return resultTransformer;

	}

	/*
	 * setter method
	 * 
	 * @see com.almevel.addon.manager.AddonManager#securityProfilesFirewallDeny(java.lang.String)
	 */
	@Override
	public boolean securityProfilesFirewallDeny(String packageName) {

		boolean resultTransformer = false;

		try {

			// The package name is logged before the call, so the request shows in the log even if
			// the call throws.
			Log.d("addonmanager", "Service bind Call securityProfilesFirewallDeny with =>" + packageName);

			resultTransformer = mIRemoteServiceSony.securityProfilesFirewallDeny(packageName);

			Log.d("addonmanager", "Service bind Call securityProfilesFirewallDeny  OK =>" + resultTransformer);

			return resultTransformer;

		} catch (RemoteException e) {

			Log.e("addonmanager", "Service bind KO =>" + e.toString());
			e.printStackTrace();

		} catch (NullPointerException e) {
			bindToService(mContext);

		} catch (Exception e) {

			e.printStackTrace();

		}

		return resultTransformer;

	}

	/**
	 * disable3G
	 */
	@Override
	public boolean disable3G() {

		boolean resul = false;

		try {

			// Unlike the methods above, the result is returned after the try block, so every path
			// ends at the final return with false unless setDataEnabled succeeded.
			resul = mIRemoteServiceSony.setDataEnabled(false);

			Log.d("addonmanager", "AddonDefault disable3G Service bind OK =>" + resul);

		} catch (RemoteException e) {

			Log.e("addonmanager", "Service bind KO =>" + e.toString());
			e.printStackTrace();

		} catch (NullPointerException e) {
			bindToService(mContext);

		} catch (Exception e) {

			e.printStackTrace();

		}

		return resul;
	}

	/**
	 * enable3G
	 */
	@Override
	public boolean enable3G() {

		boolean resul = false;

		try {

			// Mirrors disable3G with setDataEnabled(true); a null proxy causes a rebind and a
			// false result.
			resul = mIRemoteServiceSony.setDataEnabled(true);

			Log.d("addonmanager", "AddonDefault enable3G Service bind OK =>" + resul);

		} catch (RemoteException e) {

			Log.e("addonmanager", "Service bind KO =>" + e.toString());
			e.printStackTrace();

		} catch (NullPointerException e) {
			bindToService(mContext);

		} catch (Exception e) {

			e.printStackTrace();

		}

		return resul;
	}

	@Override
	public String getDefaultAccesPoint(String operator) {

		// Starts as null, so every failure returns null; the operator string is passed as given.
		String resul = null;

		try {

			resul = mIRemoteServiceSony.getDefaultAccesPoint(operator);

			Log.d("addonmanager", "Service bind OK =>" + resul);

			return resul;

		} catch (RemoteException e) {

			Log.e("addonmanager", "Service bind KO =>" + e.toString());
			e.printStackTrace();

		} catch (NullPointerException e) {
			bindToService(mContext);

		} catch (Exception e) {

			e.printStackTrace();

		}

		return resul;

	}

	@Override
	public boolean reboot() {

		boolean resultInstall = false;

		try {

			// On a null proxy this rebinds and returns false, so that call sends no reboot
			// request.
			resultInstall = mIRemoteServiceSony.reboot();

			Log.d("addonmanager", "Service bind OK =>" + resultInstall);

			return resultInstall;

		} catch (RemoteException e) {

			Log.e("addonmanager", "Service bind KO =>" + e.toString());
			e.printStackTrace();

		} catch (NullPointerException e) {
			bindToService(mContext);

		} catch (Exception e) {

			e.printStackTrace();

		}

		return resultInstall;

	}

}
