/*
 * Adapts the AddonManager operations to a remote AIDL service in a separate addon package by
 * binding to it and forwarding each call through the binder proxy. The constructor builds a
 * ServiceConnection whose connect callback stores the proxy, pushes the current log flag to the
 * service and runs launchCallback, while the disconnect callback clears the proxy. Every public
 * method reads that one shared proxy field. Until the connection arrives, or after it drops, the
 * field is null, so each call throws a NullPointerException that is caught and turned into a
 * default result. Some of these catch blocks call bindToService again so a later call can succeed.
 */
package com.almevel.addon.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.almevel.addon.IRemoteServiceMotorola;
import com.almevel.common.Result;
import com.almevel.common.WifiProfile;

public class AddonMotorola extends AddonManager
{
	
	/**
	 * Package of the addon app that hosts the remote service; paired with the service class name
	 * below to build an explicit component intent.
	 */
	public final static String ADDON_PACKAGENAME = "com.almevel.addon.motorola";
	public final static String ADDON_SERVICENAME = "com.almevel.addon.RemoteServiceMotorola";
	/**
	 * Binder proxy to the remote service, set in onServiceConnected and reset to null in
	 * onServiceDisconnected; every forwarding method depends on it being non-null.
	 */
	private IRemoteServiceMotorola mIRemoteServiceMotorola;
	/**
	 * Kept so catch blocks can rebind and the string-returning methods can resolve their fallback
	 * message resource.
	 */
	private Context mContext;

	public AddonMotorola(Context context)
	{
		super(context);
		Log.i("addonmanager","AddonMotorola new instance");
		mContext=context;
		// The connection must be assigned before bindToService runs at the end of the constructor,
		// since bindService is handed mConnection and would otherwise receive whatever the
		// inherited field held before.
		mConnection = new ServiceConnection()
        {
            public void onServiceConnected(ComponentName className, IBinder service)
            {
                Log.i("addonmanager","AddonMotorola onServiceConnected");
                // asInterface wraps the raw binder in the generated proxy, so later calls become
                // cross-process transactions that can throw RemoteException.
                mIRemoteServiceMotorola = IRemoteServiceMotorola.Stub.asInterface(service);
                // Reapplies the last requested log flag, so a setJavaLog call made while the proxy
                // was still null still reaches the service once it connects.
                setJavaLog(mLogActivated);
                // Runs only after the proxy field is set, so anything launchCallback triggers can
                // already use the forwarding methods.
                launchCallback();
            }
            
            public void onServiceDisconnected(ComponentName className) 
            {
                Log.i("addonmanager","AddonMotorola onServiceDisconnected");
                // After a disconnect, every forwarding call hits a null proxy and falls into its
                // NullPointerException or generic catch branch.
                mIRemoteServiceMotorola = null;
            }
         };
         // bindService is asynchronous, so the proxy is still null when the constructor returns
         // and early calls get fallback values.
         bindToService(context);
	}
	
	private void bindToService(Context context)
	{
        // An explicit component is set with setClassName, so the intent targets exactly the addon
        // package and service class and needs no intent filter.
        Intent serviceIntent = new Intent();
        serviceIntent.setClassName(ADDON_PACKAGENAME,ADDON_SERVICENAME);
        
        Trace.i("AddonDefault.java", "bindToService", " bind to "+ADDON_PACKAGENAME+"/"+ADDON_SERVICENAME);
        // BIND_AUTO_CREATE starts the service if it is not running; the boolean returned by
        // bindService is ignored, so a failed bind only shows up later as a null proxy.
        context.bindService(serviceIntent,mConnection, Context.BIND_AUTO_CREATE);
    }
	
	@Override
	public boolean isAddonInstalled()
	{
		// Returns true unconditionally, with no lookup of the addon package.
		return true;
	}
	
	@Override
	public String getName()
	{
    	try
		{
			// With a null proxy the NullPointerException branch returns null; this method does not
			// rebind.
			return mIRemoteServiceMotorola.getName();
		}
		catch (RemoteException e)
		{
			Trace.e("AddonMotorola.java", "getName", "Service bind KO =>"+e.toString());
			return null;
		}
		catch (NullPointerException e)
		{
			Trace.e("AddonMotorola.java", "getName", "Service bind NullPointerException KO =>"+e.toString());
			return null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	
	@Override
	public boolean isAdministrator()
	{
    	try
		{
			// A null proxy returns false and also triggers a rebind, so the current call fails but
			// a later one can succeed once onServiceConnected fires.
			return mIRemoteServiceMotorola.isAdministrator();
		}
		catch (RemoteException e)
		{
			Trace.e("AddonMotorola.java", "isAdministrator", "Service bind KO AIDL=>"+e.toString());
			return false;
		}
		catch (NullPointerException n)
		{
			Trace.e("AddonMotorola.java", "isAdministrator", "Service bind NullPointerException KO AIDL=>" + n.toString());
			bindToService(mContext);
			return false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean setAdministrator() 
	{
		// Both public variants share the private helper below, which differs only in which remote
		// method it invokes.
		return setAdministrator(false);
	}
	
	@Override
	public boolean setAdministratorAndWaitForResult()
	{
		return setAdministrator(true);
	}
	
	private boolean setAdministrator(boolean waitForResult) 
	{
		try
		{
			// true calls the remote variant that waits for the outcome; false calls the plain one,
			// and what the boolean result means for each is decided by the service.
			if (waitForResult)
			{
				return mIRemoteServiceMotorola.setAdministratorAndWaitForResult();
			}
			else 
			{
				return mIRemoteServiceMotorola.setAdministrator();
			}
		}
		catch (RemoteException e)
		{
			Trace.e("AddonMotorola.java", "setAdministrator", "Service bind KO =>"+e.toString());
			return false;
		}
		catch (NullPointerException e)
		{
			Trace.e("AddonMotorola.java", "setAdministrator", "Service bind NullPointerException KO =>"+e.toString());
			return false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean reboot() 
	{
		// Starts at false and is only overwritten by a successful remote call, so every failure
		// path returns false.
		boolean extractJavaLogResult=false;
		try
		{
			extractJavaLogResult=mIRemoteServiceMotorola.reboot();
			Log.d("addonmanager","Service bind OK =>"+extractJavaLogResult);
		}
		catch (RemoteException e)
		{
			Log.e("addonmanager","Service bind KO =>"+e.toString());
			e.printStackTrace();
		}
		catch (NullPointerException e)
		{
			// Rebinds without logging; this call still returns false.
			bindToService(mContext);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return extractJavaLogResult;
	}

	@Override
	public Result addWifiNetwork(WifiProfile wifiProfile) 
	{
		try
		{
			// The service's Result is passed back unchanged; every failure path returns a freshly
			// built Result with its default constructor.
			Result result=mIRemoteServiceMotorola.addWifiNetwork(wifiProfile);
			Log.d("addonmanager","Service bind OK =>"+result);
			return result;
		}
		catch (RemoteException e)
		{
			Log.e("addonmanager","Service bind KO =>"+e.toString());
			e.printStackTrace();
			return new Result();
		}
		catch (NullPointerException e)
		{
			// A null proxy triggers a rebind and still returns a default Result.
			bindToService(mContext);
			return new Result();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return new Result();
		}
	}

	@Override
	public boolean setTimeZone(String timezoneId)
	{
		boolean setTimeZoneResult=false;
		try
		{
			// The zone id is forwarded as given; validation, if any, happens in the remote
			// service.
			setTimeZoneResult=mIRemoteServiceMotorola.setTimeZone(timezoneId);
			Log.d("addonmanager","Service bind OK =>"+setTimeZoneResult);
		}
		catch (RemoteException e)
		{
			Log.e("addonmanager","Service bind KO =>"+e.toString());
			e.printStackTrace();
		}
		catch (NullPointerException e)
		{
			bindToService(mContext);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return setTimeZoneResult;
	}

	@Override
	public boolean synchroDate(int protocol, String server)
	{
		boolean synchroDateResult=false;
		try
		{
			// protocol and server are forwarded unchanged; their meaning is defined by the remote
			// service.
			synchroDateResult=mIRemoteServiceMotorola.synchroDate(protocol,server);
			Log.d("addonmanager","Service bind OK =>"+synchroDateResult);
		}
		catch (RemoteException e)
		{
			Log.e("addonmanager","Service bind KO =>"+e.toString());
			e.printStackTrace();
		}
		catch (NullPointerException e)
		{
			bindToService(mContext);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return synchroDateResult;
	}

	@Override
	public boolean isRebootAvailable()
	{
		try
		{
			// Reports what the service answers; a null proxy or remote failure reads as "not
			// available" rather than as an error.
			return mIRemoteServiceMotorola.isRebootAvailable();
		}
		catch (RemoteException e)
		{
			Trace.e("AddonMotorola.java", "isRebootAvailable", "Service bind KO =>"+e.toString());
			return false;
		}
		catch (NullPointerException e)
		{
			bindToService(mContext);
			return false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}
	
	@Override
	public boolean installApplication(String path) 
	{
		boolean installApplicationResult=false;
		try
		{
			// The path is forwarded as a string, so it is resolved by the remote service in its
			// own process, not by this app.
			installApplicationResult=mIRemoteServiceMotorola.installApplication(path);
			Log.d("addonmanager","Service bind OK =>"+installApplicationResult);
		}
		catch (RemoteException e)
		{
			Log.e("addonmanager","Service bind KO =>"+e.toString());
			e.printStackTrace();
		}
		catch (NullPointerException n)
		{
			bindToService(mContext);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return installApplicationResult;
	}

	@Override
	public boolean enableApplication(String packageName)
	{
		boolean enableApplicationResult=false;
		try
		{
			// No NullPointerException branch here, so a null proxy lands in the generic catch,
			// returns false and does not rebind.
			enableApplicationResult=mIRemoteServiceMotorola.enableApplication(packageName);
			Log.d("addonmanager","Service bind OK =>"+enableApplicationResult);
		}
		catch (RemoteException e)
		{
			Log.e("addonmanager","Service bind KO =>"+e.toString());
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return enableApplicationResult;
	}

	@Override
	public boolean disableApplication(String packageName) 
	{
		boolean disableApplicationResult=false;
		try
		{
			// Same shape as enableApplication: a null proxy is handled by the generic catch
			// without rebinding.
			disableApplicationResult=mIRemoteServiceMotorola.disableApplication(packageName);
			Log.d("addonmanager","Service bind OK =>"+disableApplicationResult);
		}
		catch (RemoteException e)
		{
			Log.e("addonmanager","Service bind KO =>"+e.toString());
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return disableApplicationResult;
	}

	@Override
	public boolean enableKioskMode(String packageName) 
	{
		boolean enableKioskModeResult=false;
		try
		{
			// A null proxy rebinds and returns false; a later call can succeed after the
			// connection arrives.
			enableKioskModeResult=mIRemoteServiceMotorola.enableKioskMode(packageName);
			Log.d("addonmanager","Service bind OK =>"+enableKioskModeResult);
		}
		catch (RemoteException e)
		{
			Log.e("addonmanager","Service bind KO =>"+e.toString());
			e.printStackTrace();
		}
		catch (NullPointerException e)
		{
			bindToService(mContext);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return enableKioskModeResult;
	}

	@Override
	public boolean setDefaultAccessPoint(String apn, String proxy)
	{
		boolean setAccessPointResult=false;
		try
		{
			// apn and proxy are forwarded unchanged; a null binder proxy falls to the generic
			// catch and returns false without rebinding.
			setAccessPointResult=mIRemoteServiceMotorola.setDefaultAccessPoint(apn, proxy);
			Log.d("addonmanager","Service bind OK =>"+setAccessPointResult);
		}
		catch (RemoteException e)
		{
			Log.e("addonmanager","Service bind KO =>"+e.toString());
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return setAccessPointResult;
	}

	@Override
	public boolean isMotorola()
	{
		boolean isMotorolaResult=false;
		try
		{
			// Answer comes from the remote service; any failure, including an unbound service,
			// yields false.
			isMotorolaResult=mIRemoteServiceMotorola.isMotorola();
			Log.d("addonmanager","Service bind OK =>"+isMotorolaResult);
		}
		catch (RemoteException e)
		{
			Log.e("addonmanager","Service bind KO =>"+e.toString());
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return isMotorolaResult;
	}

	@Override
	public void setJavaLog(boolean activate)
	{
		// The flag is stored first so that onServiceConnected can replay it even when the remote
		// call below cannot reach the service.
		mLogActivated=activate;
		// The local trace setting is applied before and regardless of the remote outcome.
		Trace.setJavaLog(mContext, activate);
		try
		{
			mIRemoteServiceMotorola.setJavaLog(activate);
			Log.d("addonmanager","Service bind OK ");
		}
		catch (RemoteException r)
		{
			Log.e("addonmanager","Service bind KO RemoteException =>"+r.toString());
			r.printStackTrace();
		}
		catch (NullPointerException n)
		{
			Log.e("addonmanager","Service bind KO NullPointerException =>"+n.toString());
			n.printStackTrace();
			// Example: called with true before connecting, the proxy is null, so this rebinds;
			// when onServiceConnected fires it calls setJavaLog(true) from mLogActivated and the
			// flag reaches the service.
			bindToService(mContext);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void deleteJavaLog() 
	{
		try
		{
			// A null proxy is logged but does not rebind, so the delete is simply skipped.
			mIRemoteServiceMotorola.deleteJavaLog();
			Log.d("addonmanager","Service bind OK ");
		}
		catch (RemoteException r)
		{
			Log.e("addonmanager","Service bind KO RemoteException =>"+r.toString());
			r.printStackTrace();
		}
		catch (NullPointerException n)
		{
			Log.e("addonmanager","Service bind KO NullPointerException =>"+n.toString());
			n.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void extractJavaLog(String email)
	{
		try
		{
			// The email string is handed to the remote service unchanged; a null proxy skips the
			// call without rebinding.
			mIRemoteServiceMotorola.extractJavaLog(email);
			Log.d("addonmanager","Service bind OK ");
		}
		catch (RemoteException r)
		{
			Log.e("addonmanager","Service bind KO RemoteException =>"+r.toString());
			r.printStackTrace();
		}
		catch (NullPointerException n)
		{
			Log.e("addonmanager","Service bind KO NullPointerException =>"+n.toString());
			n.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public boolean uninstallApplication(String packageName)
	{
		try
		{
			// Returns the service's answer; every failure returns false and a null proxy does not
			// rebind.
			return mIRemoteServiceMotorola.uninstallApplication(packageName);
		}
		catch (RemoteException e)
		{
			Trace.e("AddonMotorola.java", "uninstallApplication", "RemoteException AILDL Service bind KO =>"+e.toString());
			return false;
		}		
		catch (NullPointerException n)
		{
			Trace.e("AddonMotorola.java", "uninstallApplication", "NullPointerException AILDL  Service bind KO =>"+n.toString());
			return false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public String provMx(String xml)
	{
		try
		{
			// The XML string is forwarded unchanged and the service's reply string is returned as
			// is.
			return mIRemoteServiceMotorola.provMx(xml);
		}
		catch (RemoteException e)
		{
			Trace.e("AddonMotorola.java", "provMx", "RemoteException AIDL Service bind KO =>"+e.toString());
			// Failures return the addon_manager_remote_exception string resource rather than null,
			// so callers see a message in the same String channel as a real reply.
			return mContext.getString(R.string.addon_manager_remote_exception);
		}		
		catch (NullPointerException n)
		{
			Trace.e("AddonMotorola.java", "provMx", "NullPointerException AIDL  Service bind KO =>"+n.toString());
			return mContext.getString(R.string.addon_manager_remote_exception);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return mContext.getString(R.string.addon_manager_remote_exception);
		}
	}

	@Override
	public String getMxmfVersion()
	{
		try
		{
			// Same pattern as provMx: the remote answer on success, the
			// addon_manager_remote_exception resource string on any failure.
			return mIRemoteServiceMotorola.getMxmfVersion();
		}
		catch (RemoteException e)
		{
			Trace.e("AddonMotorola.java", "getMxmfVersion", "RemoteException AIDL Service bind KO =>"+e.toString());
			return mContext.getString(R.string.addon_manager_remote_exception);
		}		
		catch (NullPointerException n)
		{
			Trace.e("AddonMotorola.java", "getMxmfVersion", "NullPointerException AIDL  Service bind KO =>"+n.toString());
			return mContext.getString(R.string.addon_manager_remote_exception);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return mContext.getString(R.string.addon_manager_remote_exception);
		}
	}

	@Override
	public boolean installCertificate(String alias, String certificates, String password)
	{
		try
		{
			// alias, certificates and password are forwarded unchanged; their encoding is handled
			// by the remote service.
			return mIRemoteServiceMotorola.installCertificate(alias,certificates,password);
		}
		catch (RemoteException e)
		{
			Trace.e("AddonMotorola.java", "installCertificate", "RemoteException AILDL Service bind KO =>"+e.toString());
			return false;
		}		
		catch (NullPointerException n)
		{
			Trace.e("AddonMotorola.java", "installCertificate", "NullPointerException AILDL  Service bind KO =>"+n.toString());
			return false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean uninstallCertificate(String alias)
	{
		try
		{
			// Returns false on any failure without rebinding.
			return mIRemoteServiceMotorola.uninstallCertificate(alias);
		}
		catch (RemoteException e)
		{
			Trace.e("AddonMotorola.java", "uninstallCertificate", "RemoteException AILDL Service bind KO =>"+e.toString());
			return false;
		}		
		catch (NullPointerException n)
		{
			Trace.e("AddonMotorola.java", "uninstallCertificate", "NullPointerException AILDL  Service bind KO =>"+n.toString());
			return false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean removeWifiNetwork(String ssid)
	{
		try
		{
			// The SSID is forwarded as given; any failure returns false.
			return mIRemoteServiceMotorola.removeWifiNetwork(ssid);
		}
		catch (RemoteException e)
		{
			Trace.e("AddonMotorola.java", "removeWifiNetwork", "RemoteException AILDL Service bind KO =>"+e.toString());
			return false;
		}		
		catch (NullPointerException n)
		{
			Trace.e("AddonMotorola.java", "removeWifiNetwork", "NullPointerException AILDL  Service bind KO =>"+n.toString());
			return false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public Result setDefaultSsid(String ssid)
	{
		try
		{
			// Unlike addWifiNetwork, failures here build Result(false, message) with the
			// addon_manager_remote_exception string.
			return mIRemoteServiceMotorola.setDefaultSsid(ssid);
		}
		catch (RemoteException e)
		{
			Trace.e("AddonMotorola.java", "setDefaultSsid", "RemoteException AILDL Service bind KO =>"+e.toString());
			return new Result(false,mContext.getString(R.string.addon_manager_remote_exception));
		}		
		catch (NullPointerException n)
		{
			Trace.e("AddonMotorola.java", "setDefaultSsid", "NullPointerException AILDL  Service bind KO =>"+n.toString());
			return new Result(false,mContext.getString(R.string.addon_manager_remote_exception));
		}
		catch (Exception e)
		{
			// The generic branch logs getMessage instead of printing a stack trace like the other
			// methods.
			Trace.e("AddonMotorola.java", "setDefaultSsid", "Exception AILDL  Service bind KO =>"+e.getMessage());
			return new Result(false,mContext.getString(R.string.addon_manager_remote_exception));
		}
	}

	@Override
	public String setWisemoApiAccess()
	{
		try
		{
			// The reply string is returned as is; failures return the
			// addon_manager_remote_exception resource string.
			return mIRemoteServiceMotorola.setWisemoApiAccess();
		}
		catch (RemoteException e)
		{
			Trace.e("AddonMotorola.java", "setWisemoApiAccess", "RemoteException AIDL Service bind KO =>"+e.toString());
			return mContext.getString(R.string.addon_manager_remote_exception);
		}		
		catch (NullPointerException n)
		{
			Trace.e("AddonMotorola.java", "setWisemoApiAccess", "NullPointerException AIDL  Service bind KO =>"+n.toString());
			return mContext.getString(R.string.addon_manager_remote_exception);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return mContext.getString(R.string.addon_manager_remote_exception);
		}
	}

	@Override
	public boolean setDeviceAdministrator(String applicationPackageName, String adminClassName)
	{		
		try
		{
			Log.d("addonmanager","AddonMotorola setDeviceAdministrator call Remote Service");
			// Both names are forwarded unchanged; any exception, including a null proxy, yields
			// false without rebinding.
			return mIRemoteServiceMotorola.setDeviceAdministrator(applicationPackageName,adminClassName);
		}
		catch (RemoteException e)
		{
			Trace.e("AddonMotorola.java", "setDeviceAdministrator", "RemoteException AILDL Service bind KO =>"+e.toString());
			return false;
		}		
		catch (NullPointerException n)
		{
			Trace.e("AddonMotorola.java", "setDeviceAdministrator", "NullPointerException AILDL  Service bind KO =>"+n.toString());
			return false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean setDataAccessPermission(String applicationPackageName, String permission)
	{
		try
		{
			Log.d("addonmanager","AddonMotorola setDataAccessPermission call Remote Service");
			// Package name and permission string are forwarded unchanged; failures return false.
			return mIRemoteServiceMotorola.setDataAccessPermission(applicationPackageName,permission);
		}
		catch (RemoteException e)
		{
			Trace.e("AddonMotorola.java", "setDataAccessPermission", "RemoteException AILDL Service bind KO =>"+e.toString());
			return false;
		}		
		catch (NullPointerException n)
		{
			Trace.e("AddonMotorola.java", "setDataAccessPermission", "NullPointerException AILDL  Service bind KO =>"+n.toString());
			return false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean setOverlayPermission(String applicationPackageName, String permission)
	{
		try
		{
			Log.d("addonmanager","AddonMotorola setOverlayPermission call Remote Service");
			// Same forwarding pattern as setDataAccessPermission, with false on every failure.
			return mIRemoteServiceMotorola.setOverlayPermission(applicationPackageName,permission);
		}
		catch (RemoteException e)
		{
			Trace.e("AddonMotorola.java", "setOverlayPermission", "RemoteException AILDL Service bind KO =>"+e.toString());
			return false;
		}		
		catch (NullPointerException n)
		{
			Trace.e("AddonMotorola.java", "setOverlayPermission", "NullPointerException AILDL  Service bind KO =>"+n.toString());
			return false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public String getSignedManufacturer()
	{
		try
		{
			// Failures return an empty string, not null.
			return mIRemoteServiceMotorola.getSignedManufacturer();
		}
		catch (RemoteException e)
		{
			Trace.e("AddonMotorola.java", "getSignedManufacturer", "RemoteException AILDL Service bind KO =>"+e.toString());
			return "";
		}		
		catch (NullPointerException n)
		{
			Trace.e("AddonMotorola.java", "getSignedManufacturer", "NullPointerException AILDL  Service bind KO =>"+n.toString());
			return "";
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}
	}

	@Override
	public boolean clearApplicationUserData(String packageName)
	{
		boolean disableApplicationResult=false;
		try
		{
			// A null proxy triggers a rebind; every failure path leaves the result at its initial
			// false.
			disableApplicationResult=mIRemoteServiceMotorola.clearApplicationUserData(packageName);
			Log.d("addonmanager","AddonMotorola clearApplicationUserData Service bind OK =>"+disableApplicationResult);
		}
		catch (RemoteException e)
		{
			Log.e("addonmanager","Service bind KO =>"+e.toString());
			e.printStackTrace();
		}
		catch (NullPointerException e)
		{
			bindToService(mContext);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return disableApplicationResult;
	}

	@Override
	public boolean allowStatusBarExpansion(boolean status)
	{
		try
		{
			// The status flag is forwarded unchanged; failures return false without rebinding.
			return mIRemoteServiceMotorola.allowStatusBarExpansion(status);
		}
		catch (RemoteException e)
		{
			Trace.e("AddonMotorola.java", "allowStatusBarExpansion", "RemoteException AILDL Service bind KO =>"+e.toString());
			return false;
		}		
		catch (NullPointerException n)
		{
			Trace.e("AddonMotorola.java", "allowStatusBarExpansion", "NullPointerException AILDL  Service bind KO =>"+n.toString());
			return false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean ignoreBatteryOptimizations(String applicationPackageName)
	{
		try
		{
			Log.d("addonmanager","AddonMotorola ignoreBatteryOptimizations call Remote Service");
			// The package name is forwarded unchanged; any failure returns false without
			// rebinding.
			return mIRemoteServiceMotorola.ignoreBatteryOptimizations(applicationPackageName);
		}
		catch (RemoteException e)
		{
			Trace.e("AddonMotorola.java", "ignoreBatteryOptimizations", "RemoteException AILDL Service bind KO =>"+e.toString());
			return false;
		}		
		catch (NullPointerException n)
		{
			Trace.e("AddonMotorola.java", "ignoreBatteryOptimizations", "NullPointerException AILDL  Service bind KO =>"+n.toString());
			return false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}
}
