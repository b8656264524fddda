/*
 * Client-side wrapper that binds to the Castles add-on's remote service by explicit package and
 * class name and forwards calls to it over AIDL. The constructor binds immediately, but binding is
 * asynchronous: the proxy field stays null until onServiceConnected runs, and becomes null again
 * on disconnect. Each forwarding method catches remote, null-proxy and other exceptions and
 * returns a fallback (false, null or ""), so callers never see these failures. On connect the
 * current log flag is pushed to the service before the inherited callback is launched, and
 * setJavaLog and isAdministrator rebind when they find no proxy.
 */
package com.almevel.addon.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.almevel.addon.IRemoteServiceCastles;

public class AddonCastles extends AddonManager {
	public static final String ADDON_PACKAGENAME = "com.almevel.addon.castles";
	public static final String ADDON_SERVICENAME = "com.almevel.addon.RemoteServiceCastles";
	/**
	 * Null before the first connection and after a disconnect; every caller relies on the
	 * NullPointerException catch for that case.
	 */
	private IRemoteServiceCastles mIRemoteServiceCastles = null;

	public AddonCastles(Context context) {
		super(context);
		Log.i("addonmanager", "AddonCastles new instance");

		mContext = context;

		mConnection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName className, IBinder service) {
				Log.i("addonmanager", "AddonCastles onServiceConnected");
//				 This is called when the connection with the service has been
//				 established, giving us the service object we can use to
//				 interact with the service. We are communicating with our
//				 service through an IDL interface, so get a client-side
//				 representation of that from the raw service object.
				
				mIRemoteServiceCastles = IRemoteServiceCastles.Stub.asInterface(service);

				// Re-sends the locally held log flag so the remote side matches it after each
				// (re)connection.
				setJavaLog(mLogActivated);
				launchCallback();
			}

			@Override
			public void onServiceDisconnected(ComponentName className) {
//				 This is called when the connection with the service has been
//				 unexpectedly disconnected -- that is, its process crashed.
				 Log.i("addonmanager", "AddonCastles onServiceDisconnected");
				// Dropping the proxy makes later calls take their NullPointerException path
				// instead of calling a dead binder.
				mIRemoteServiceCastles = null;
			}
		};
		
		bindToService(context);
	}

	private void bindToService(Context context) {
		// Explicit package and class name, so the bind reaches only that add-on's service.
		Intent explicitService = new Intent().setClassName(ADDON_PACKAGENAME, ADDON_SERVICENAME);
		Log.i("addonmanager", "AddonCastles bindToService to " + ADDON_PACKAGENAME + "/"+ADDON_SERVICENAME);
		// BIND_AUTO_CREATE starts the service if it is not running; the connection callback
		// arrives later.
		context.bindService(explicitService, mConnection, Context.BIND_AUTO_CREATE);
	}
	
	@Override
	public boolean isAddonInstalled()
	{
		// Reports installed without checking the package.
		return true;

	}

	@Override
	public void setJavaLog(boolean javalog) {
		mLogActivated=javalog;
		// Local tracing is updated before the remote call, so it changes even when the service is
		// not bound.
		Trace.setJavaLog(mContext, mLogActivated);
		Trace.i("AddonCastles.java", "setJavaLog", "mLogActivated =>" + mLogActivated);
		try {
			mIRemoteServiceCastles.setJavaLog(javalog);
			Log.d("addonmanager", "Service bind OK ");
		} catch (RemoteException e) {
			Log.e("addonmanager", "Service bind KO RemoteException =>" + e.toString());
			e.printStackTrace();
		} catch (NullPointerException e) {
			Log.e("addonmanager", "Service bind KO NullPointerException =>" + e.toString());
			e.printStackTrace();
			// A null proxy triggers a new bind; the remote flag is applied later by
			// onServiceConnected.
			bindToService(mContext);	// bind to service again
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void deleteJavaLog() {
		try {
			mIRemoteServiceCastles.deleteJavaLog();
			Log.d("addonmanager", "AddonCastles deleteJavaLog Service bind OK ");
		} catch (RemoteException e) {
			Log.e("addonmanager", "AddonCastles deleteJavaLog Service bind KO RemoteException =>"
					+ e.toString());
			e.printStackTrace();
		} catch (NullPointerException e) {
			Log.e("addonmanager", "AddonCastles deleteJavaLog Service bind KO NullPointerException =>"
					+ e.toString());
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void extractJavaLog(String FULL_PATH_TO_SAVE){
		try {
			mIRemoteServiceCastles.extractJavaLog(FULL_PATH_TO_SAVE);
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
	public boolean isCastles() {
		boolean isCastles = false;
		try {
			// A null proxy throws NullPointerException, which the generic catch handles, so this
			// returns false until the service connects.
			isCastles = mIRemoteServiceCastles.isCastles();
			Log.d("addonmanager", "Service bind OK =>" + isCastles);
		} catch (RemoteException e) {
			Log.e("addonmanager", "Service bind KO =>" + e.toString());
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isCastles;
	}

	/**
	 * Returns the service name.
	 */
	@Override
	public String getName() {
		try {
			// Returns null on any failure, so callers must handle a null name.
			return mIRemoteServiceCastles.getName();
		} catch (RemoteException e) {
			Trace.e("AddonCastles.java", "getName", "Service bind KO =>" + e.toString());
			return null;
		} catch (NullPointerException e) {
			Trace.e("AddonCastles.java", "getName", "Service bind NullPointerException KO =>" + e.toString());
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	
	@Override
	public String getSignedManufacturer() {
		try {
			// Makes two remote calls, one to test for null and one whose value is returned; a null
			// from the service, or any failure, gives an empty string.
			if (mIRemoteServiceCastles.getSignedManufacturer() != null) {
				return mIRemoteServiceCastles.getSignedManufacturer();
			}
			Trace.e("AddonCastles.java", "getSignedManufacturer", " AIDL Service bind return null");
			return "";
		} catch (RemoteException e) {
			Trace.e("AddonCastles.java", "getSignedManufacturer", "RemoteException AILDL Service bind KO =>" + e.toString());
			return "";
		} catch (NullPointerException e) {
			Trace.e("AddonCastles.java", "getSignedManufacturer", "NullPointerException AILDL  Service bind KO =>" + e.toString());
			return "";
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
   }



	@Override
	public boolean isAdministrator() {
		try {
			return  mIRemoteServiceCastles.isAdministrator();
		} catch (RemoteException e) {
			Trace.e("AddonCastles.java", "isAdministrator", "Service bind KO AIDL=>" + e.toString());
		} catch (NullPointerException e) {
			Trace.e("AddonCastles.java", "isAdministrator", "Service bind NullPointerException KO AIDL=>" + e.toString());
			// Only this NPE path rebinds; the remote and generic paths just fall through to false.
			bindToService(mContext);	// bind to service again
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean setAdministrator() {
		return setAdministrator(false); 
	}
	@Override
	public boolean setAdministratorAndWaitForResult() {
		return setAdministrator(true); 
	}
	
	private boolean setAdministrator(boolean waitForResult) {

		try {
			// Picks the remote variant; the waiting one blocks this thread until the service's
			// polling loop ends.
			if (waitForResult) {
				return mIRemoteServiceCastles.setAdministratorAndWaitForResult();
			}
			else {
				return mIRemoteServiceCastles.setAdministrator();
			}
		} catch (RemoteException e) {
			Trace.e("AddonCastles.java", "setAdministrator", "Service bind KO =>" + e.toString());
		} catch (NullPointerException e) {
			Trace.e("AddonCastles.java", "setAdministrator", "Service bind NullPointerException KO =>" + e.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean installApplication(String apkFileName) {
		
		// Any exception maps to false, so false here can mean either a failed install or an
		// unreachable service.
		Boolean installApplicationStatus = false;
		try {
			installApplicationStatus =  mIRemoteServiceCastles.installApplication(apkFileName);
			return installApplicationStatus ;
		} catch (RemoteException e) {
			Trace.e("AddonCastles.java", "installApplication", "RemoteException AILDL Service bind KO =>" + e.toString());
			return false;
		} catch (NullPointerException e) {
			Trace.e("AddonCastles.java", "installApplication", "NullPointerException AILDL  Service bind KO =>" + e.toString());
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		
	}

	@Override
	public boolean uninstallApplication(String apkPackageName) {
		try {
			// As with install, false covers both a refused uninstall and a missing or failed
			// connection.
			return mIRemoteServiceCastles.uninstallApplication(apkPackageName);
		} catch (RemoteException e) {
			Trace.e("AddonCastles.java", "uninstallApplication", "RemoteException AILDL Service bind KO =>" + e.toString());
			return false;
		} catch (NullPointerException e) {
			Trace.e("AddonCastles.java", "uninstallApplication", "NullPointerException AILDL  Service bind KO =>" + e.toString());
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
}
