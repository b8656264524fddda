/*
 * Adapts the AddonManager operations to a separate addon package by binding to its exported
 * service over AIDL and forwarding each call to the remote interface. The constructor requests the
 * binding once. When the system reports the connection, the binder is wrapped as the remote
 * interface, the current Java-log flag is pushed to it, and the inherited callback is launched.
 * Each value-returning method that calls the service starts from a default result, replaces it
 * with the remote return value, and keeps the default if the call fails. Most methods treat a
 * NullPointerException, thrown while the interface is null before connection or after
 * disconnection, as a cue to request the binding again.
 */
package com.almevel.addon.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.almevel.addon.IRemoteServiceSamsungELM;
import com.almevel.common.Result;
import com.almevel.common.WifiProfile;

/**
 * Each public method overrides an AddonManager operation and does no work itself beyond the remote
 * call, so the behaviour behind every operation is carried out by the service inside the package
 * named by ADDON_PACKAGENAME.
 */
public class AddonSamsungELM extends AddonManager
{

    /**
     * This variable contains the addon package name.
     * It is used to detecte the addon package.
     */
    public final static String ADDON_PACKAGENAME = "com.almevel.addon.samsung.elm";
    /**
     * This variable contains the addon service name.
     * It is used to communicate with the addon thanks to the AIDL interface.
     */
    public final static String ADDON_SERVICENAME = "com.almevel.addon.RemoteServiceSamsungELM";

    /**
     * This is the context given in parameter (whatsoever).
     */
    private Context mContext;
    
    /**
     * This is the AIDL addon interface
     */
    private IRemoteServiceSamsungELM mIRemoteServiceSamsungELM;

    /**
     * This constructor needs a context
     * @param context the calling activity
     */
    public AddonSamsungELM(Context context)
    {
        // mConnection, mLogActivated and launchCallback are not declared in this class, so they
        // are inherited from AddonManager. The connection object is assigned below, before the
        // bind at the end of this constructor, because bindService needs it.
        super(context);
        Log.i("addonmanager", "AddonSamsungELM new instance AIDL");
        // The context is kept so that the error paths of later calls can request a new binding
        // without the caller passing a context again.
        mContext = context;

        // The system delivers these callbacks after bindService has returned, so the interface
        // field stays null for some time after construction.
        mConnection = new ServiceConnection()
        {
            /**
             * Called when the connection with the service is established.
             *
             * @param className the component that has been bound
             * @param service   the binder representing the service connection
             */
            @Override
            public void onServiceConnected(ComponentName className, IBinder service)
            {
                Log.i("addonmanager", "AddonSamsungELM onServiceConnected AIDL");
                // asInterface wraps the raw binder in the generated AIDL proxy, or returns the
                // local object if the service runs in this process. From this point the forwarding
                // methods can reach the addon instead of hitting a null field.
                mIRemoteServiceSamsungELM = IRemoteServiceSamsungELM.Stub.asInterface(service);
                // Pushes the log flag, which may have been set before any connection existed, to
                // the newly bound service. setJavaLog also rewrites mLogActivated and the local
                // Trace setting with the same value, so the two sides agree.
                setJavaLog(mLogActivated);
                // Runs last, after the interface and the log flag are in place, so anything the
                // callback triggers can already call into the service.
                launchCallback();
            }

            @Override
            public void onServiceDisconnected(ComponentName className)
            {
                // This is called when the connection with the
                // service has been lost.
                Log.i("addonmanager", "AddonSamsungELM onServiceDisconnected AIDL");
                // Clearing the field makes the next forwarding call throw NullPointerException.
                // Most methods answer that by calling bindToService again.
                mIRemoteServiceSamsungELM = null;
            }
        };

        // Because the binding starts here, a new instance is not usable until onServiceConnected
        // fires. A call made before then returns its default value, may issue another bind
        // request, and must be repeated by the caller.
        bindToService(context);
    }
    /**
     * Requests a binding with the shared mConnection and returns at once, without waiting for the
     * connection. The interface field is set only later, in onServiceConnected.
     */
    private void bindToService(Context context)
    {
        // The intent is explicit, naming both the addon package and its service class, so only
        // that component is targeted.
        Intent intent = new Intent().setClassName(ADDON_PACKAGENAME, ADDON_SERVICENAME);
        Log.i("addonmanager", "AddonSamsungELM bindToService to "+ADDON_PACKAGENAME+"/"+ADDON_SERVICENAME);
        // BIND_AUTO_CREATE has the system create the service if it is not already running. The
        // boolean returned by bindService is discarded, so an absent addon shows up only as the
        // interface remaining null.
        context.bindService(intent,  mConnection, Context.BIND_AUTO_CREATE);
    }

    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#activateLicenseSamsung()
     */
    @Override
    public boolean activateLicenseSamsung()
    {
        // False is what the caller receives whenever the remote call does not complete, including
        // before the first connection.
        boolean isOk =false;
        // The try covers only the remote call and its log line. Any failure leaves isOk at its
        // initial value.
        try
        {
            // Throws NullPointerException while the service is not yet connected or after a
            // disconnect, and may throw RemoteException if the addon process fails during the
            // call.
            isOk=mIRemoteServiceSamsungELM.activateLicenseSamsung();
            Log.d("addonmanager", "Service bind OK =>"+isOk);
        }
        catch (RemoteException e)
        {
            // This method requests a new binding on a RemoteException as well as on a null
            // interface; the other forwarders do it only for the null interface.
            bindToService(mContext);
            Log.e("addonmanager", "Service bind KO =>"+e.toString());
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            // Only a bind request is made, and the call is not retried. The caller still gets
            // false and must call again once the connection arrives.
            bindToService(mContext);
        }
        catch (Exception e)
        {
            // Any other exception is printed, and the default result is returned.
            e.printStackTrace();
        }
        return isOk;
    }

    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#addWifiNetwork(com.almevel.common.WifiProfile)
     */
    @Override
    public Result addWifiNetwork(WifiProfile profile)
    {
        // The default is a freshly constructed Result, so a failed or unconnected call still
        // returns a non-null object holding whatever Result's constructor sets.
        Result isOk = new Result();
        try
        {
            // The profile crosses the AIDL boundary, so WifiProfile must be a type the interface
            // can marshal. The returned Result replaces the default object entirely.
            isOk=mIRemoteServiceSamsungELM.addWifiNetwork(profile);
            Log.d("addonmanager", "Service bind OK =>"+isOk);
        }
        catch (RemoteException e)
        {
            // A RemoteException is only logged and printed here, with no rebind. The default
            // Result reaches the caller.
            Log.e("addonmanager", "Service bind KO =>"+e.toString());
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            // Unconnected case: a bind request is issued, and the empty default Result is returned
            // without any log line.
            bindToService(mContext);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOk;
    }

    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#removeWifiNetwork(java.lang.String)
     */
    @Override
    public boolean removeWifiNetwork(String SSID)
    {
        boolean isOk =false;
        try
        {
            // The SSID string is passed through unchanged, so any matching or quoting rules are
            // applied on the addon side.
            isOk=mIRemoteServiceSamsungELM.removeWifiNetwork(SSID);
            Log.d("addonmanager", "Service bind OK =>"+isOk);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>"+e.toString());
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            // Same recovery as the other forwarders: rebind, then return false for this call.
            bindToService(mContext);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOk;
    }

    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#allowPowerOff(boolean)
     */
    @Override
    public boolean allowPowerOff(boolean allowPowerOff)
    {
        boolean isOk =false;
        try
        {
            // The flag is forwarded as given, and the method returns the service's answer, not the
            // flag itself.
            isOk=mIRemoteServiceSamsungELM.allowPowerOff(allowPowerOff);
            Log.d("addonmanager", "Service bind OK =>"+isOk);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>"+e.toString());
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            bindToService(mContext);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOk;
    }

    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#allowSamsungStatusBarExpansion(boolean)
     */
    @Override
    public boolean allowSamsungStatusBarExpansion(boolean disableStatusBar)
    {
        boolean isOk =false;
        try
        {
            // The argument is forwarded unchanged to the remote method of the same name.
            isOk=mIRemoteServiceSamsungELM.allowSamsungStatusBarExpansion(disableStatusBar);
            // The current state is read back right after the change, but only the first call's
            // value is returned. For example, if the first call returns true and this read-back
            // throws RemoteException, the method still returns true.
            Boolean allowed =  mIRemoteServiceSamsungELM.isStatusBarExpansionAllowed();
            Log.d("addonmanager", "Service bind OK =>"+isOk);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>"+e.toString());
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            bindToService(mContext);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOk;
    }
    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#configureExchangeAccount(java.lang.String)
     */
    @Override
    public boolean configureExchangeAccount(String path)
    {
        boolean isOk =false;
        try
        {
            // The path string is handed to the service, which does the configuring. The outcome is
            // whatever boolean the service returns.
            isOk=mIRemoteServiceSamsungELM.configureExchangeAccount(path);
        }
        catch (RemoteException e)
        {
            // Errors here go through Trace, tagged with this class and method name, rather than
            // through Log.
            Trace.e("AddonSamsungELM.java","configureExchangeAccount","Service bind KO =>"+e.toString());
        }
        catch(NullPointerException e)
        {
            // A null interface triggers a bind request silently, and false is returned.
            bindToService(mContext);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOk;
    }
    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#closeApplication(java.lang.String)
     */
    @Override
    public boolean closeApplication(String packageName)
    {
        boolean isOk =false;
        try
        {
            // The package name is forwarded unchanged, and the remote boolean is returned.
            isOk=mIRemoteServiceSamsungELM.closeApplication(packageName);
            Log.d("addonmanager", "Service bind OK =>"+isOk);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>"+e.toString());
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            bindToService(mContext);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOk;
    }

    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#deleteJavaLog()
     */
    @Override
    public void deleteJavaLog()
    {
        try
        {
            // This method returns nothing, so a failure is visible only in the log output.
            mIRemoteServiceSamsungELM.deleteJavaLog();

            Log.d("addonmanager", "Service bind OK ");
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO RemoteException =>"+e.toString());
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            // Unlike most forwarders, a null interface is only logged and printed and no bind is
            // requested. Calling this before connection therefore never leads to a binding by
            // itself.
            Log.e("addonmanager", "Service bind KO NullPointerException =>"+e.toString());
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#disableApplication(java.lang.String)
     */
    @Override
    public boolean disableApplication(String packageName)
    {
        boolean isOk =false;
        try
        {
            // Returns false both when the service refuses and when it is unreachable; the two
            // cases are not told apart.
            isOk=mIRemoteServiceSamsungELM.disableApplication(packageName);
            Log.d("addonmanager", "Service bind OK =>"+isOk);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>"+e.toString());
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            bindToService(mContext);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOk;
    }
    
    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#enableApplication(java.lang.String)
     */
    @Override
    public boolean enableApplication(String packageName)
    {
        boolean isOk =false;
        try
        {
            // Mirror of disableApplication with the same defaults and recovery.
            isOk=mIRemoteServiceSamsungELM.enableApplication(packageName);
            Log.d("addonmanager", "Service bind OK =>"+isOk);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>"+e.toString());
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            bindToService(mContext);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOk;
    }

    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#disableKioskMode()
     */
    @Override
    public boolean disableKioskMode()
    {
        boolean isOk =false;
        try
        {
            // No argument is passed. The remote service decides what leaving kiosk mode involves.
            isOk=mIRemoteServiceSamsungELM.disableKioskMode();
            Log.d("addonmanager", "Service bind OK =>"+isOk);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>"+e.toString());
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            bindToService(mContext);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOk;
    }
    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#enableKioskMode(java.lang.String)
     */
    @Override
    public boolean enableKioskMode(String packageName)
    {
        boolean isOk =false;
        try
        {
            // The package name is sent as given. The caller learns of any failure only through the
            // false result.
            isOk=mIRemoteServiceSamsungELM.enableKioskMode(packageName);
            Log.d("addonmanager", "Service bind OK =>"+isOk);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>"+e.toString());
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            bindToService(mContext);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOk;
    }

    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#extractJavaLog(java.lang.String)
     */
    @Override
    public void extractJavaLog(String file)
    {
        try
        {
            // The file argument is passed to the service, which does the writing. As in
            // deleteJavaLog, a null interface is only logged and no bind is requested.
            mIRemoteServiceSamsungELM.extractJavaLog(file);
            Log.d("addonmanager", "Service bind OK ");
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO RemoteException =>"+e.toString());
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            Log.e("addonmanager", "Service bind KO NullPointerException =>"+e.toString());
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Unlike its neighbours, this override has no Javadoc link, but it follows the same pattern of
     * calling the remote method and keeping the default on failure.
     */
    @Override
    public String getDefaultAccesPoint(String apn)
    {
        // Null is returned on any failure, so callers must check for null before using the access
        // point.
        String isOk =null;
        try
        {
            isOk=mIRemoteServiceSamsungELM.getDefaultAccesPoint(apn);
            Log.d("addonmanager", "Service bind OK =>"+isOk);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>"+e.toString());
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            bindToService(mContext);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOk;
    }

    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#getName()
     */
    @Override
    public String getName()
    {
        // Null on failure. On a null interface this method reports through Trace but never
        // rebinds, so calling it repeatedly before connection does not start a binding.
        String isOk =null;

        try
        {
            isOk=mIRemoteServiceSamsungELM.getName();
        }
        catch (RemoteException e)
        {
            Trace.e("AddonSamsungELM.java","getName","Service bind KO =>"+e.toString());
        }
        catch(NullPointerException e)
        {
            Trace.e("AddonSamsungELM.java","getName","Service bind NullPointerException KO =>"+e.toString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOk;
    }

    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#getSerial()
     */
    @Override
    public String getSerial()
    {
        // Null default. A returned null means the service was unreachable or itself answered null.
        String isOk =null;
        try
        {
            isOk=mIRemoteServiceSamsungELM.getSerial();
            Log.d("addonmanager", "Service bind OK =>"+isOk);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>"+e.toString());
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            bindToService(mContext);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOk;
    }

    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#getDeviceName()
     */
    @Override
    public String getDeviceName()
    {
        // Same null-default pattern as getSerial.
        String isOk =null;
        try
        {
            isOk=mIRemoteServiceSamsungELM.getDeviceName();
            Log.d("addonmanager", "Service bind OK =>"+isOk);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>"+e.toString());
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            bindToService(mContext);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOk;
    }

    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#getSignedManufacturer()
     */
    @Override
    public String getSignedManufacturer()
    {
        // The default here is an empty string rather than null, so a caller checking only for null
        // will treat an unconnected state as a valid, empty answer.
        String isOk ="";
        try
        {
            isOk = mIRemoteServiceSamsungELM.getSignedManufacturer();
        }
        catch (RemoteException e)
        {
            Trace.e("AddonSamsungELM.java","getSignedManufacturer","RemoteException AILDL Service bind KO =>"+e.toString());
        }
        catch(NullPointerException e)
        {
            // No rebind follows a null interface in this method. Only the Trace error is written.
            Trace.e("AddonSamsungELM.java","getSignedManufacturer","NullPointerException AILDL  Service bind KO =>"+e.toString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOk;
    }

    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#installApplication(java.lang.String)
     */
    @Override
    public boolean installApplication(String local)
    {
        boolean isOk =false;
        try
        {
            // The local argument is forwarded untouched, and the installation itself happens in
            // the addon service.
            isOk=mIRemoteServiceSamsungELM.installApplication(local);
            Log.d("addonmanager", "Service bind OK =>"+isOk);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>"+e.toString());
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            bindToService(mContext);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOk;
    }
    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#installCertificate(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public boolean installCertificate(String certificatePath,String certificatePwd, String certificatename)
    {
        boolean isOk =false;
        try
        {
            // The three strings are passed in the order path, password, name. A null interface is
            // reported through Trace but does not trigger a bind.
            isOk=mIRemoteServiceSamsungELM.installCertificate(certificatePath, certificatePwd,certificatename);
        }
        catch (RemoteException e)
        {
            Trace.e("AddonSamsungELM.java","installCertificate","RemoteException AILDL Service bind KO =>"+e.toString());
        }
        catch(NullPointerException e)
        {
            Trace.e("AddonSamsungELM.java","installCertificate","NullPointerException AILDL  Service bind KO =>"+e.toString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOk;
    }
    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#isAdministrator()
     */
    @Override
    public boolean isAdministrator()
    {
        boolean isOk =false;
        try
        {
            // False by default, so an unconnected instance reports that it is not administrator.
            isOk = mIRemoteServiceSamsungELM.isAdministrator();

        }
        catch (RemoteException e)
        {
            Trace.e("AddonSamsungELM.java","isAdministrator","Service bind KO AIDL=>"+e.toString());
        }
        catch(NullPointerException e)
        {
            // This method both reports the null interface through Trace and requests a new
            // binding.
            Trace.e("AddonSamsungELM.java","isAdministrator","Service bind NullPointerException KO AIDL=>"+e.toString());
            bindToService(mContext);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOk;
    }

    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#isLicenseSamsungActivated()
     */
    @Override
    public boolean isLicenseSamsungActivated()
    {
        boolean isOk =false;
        try
        {
            // Returns false whenever the service cannot be reached, so false does not by itself
            // prove the license is inactive.
            isOk=mIRemoteServiceSamsungELM.isLicenseSamsungActivated();
            Log.d("addonmanager", "Service bind OK =>"+isOk);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>"+e.toString());
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            Log.e("addonmanager", "Service bind KO =>NullPointerException "+e.toString());
            // The null case is logged, rebound and printed here, which is the fullest handling in
            // this class; isLicenseSamsungSet shares it.
            bindToService(mContext);
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOk;
    }

    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#isLicenseSamsungSet()
     */
    @Override
    public boolean isLicenseSamsungSet()
    {
        boolean isOk =false;
        try
        {
            // Same defaults and recovery as isLicenseSamsungActivated.
            isOk=mIRemoteServiceSamsungELM.isLicenseSamsungSet();
            Log.d("addonmanager", "Service bind OK =>"+isOk);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>"+e.toString());
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            Log.e("addonmanager", "Service bind KO =>NullPointerException "+e.toString());
            bindToService(mContext);
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOk;
    }

    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#isRebootAvailable()
     */
    @Override
    public boolean isRebootAvailable()
    {
        boolean isOk =false;
        try
        {
            // False on failure, so an unreachable service reads as reboot not available.
            isOk = mIRemoteServiceSamsungELM.isRebootAvailable();
        }
        catch (RemoteException e)
        {
            Trace.e("AddonSamsungELM.java","isRebootAvailable","Service bind KO =>"+e.toString());
        }
        catch(NullPointerException e)
        {
            bindToService(mContext);
        }        
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOk;
    }

    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#reboot()
     */
    @Override
    public boolean reboot()
    {
        boolean isOk =false;
        try
        {
            // The result is the remote boolean. Whether the device actually restarts is decided by
            // the service.
            isOk=mIRemoteServiceSamsungELM.reboot();
            Log.d("addonmanager", "Service bind OK =>"+isOk);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>"+e.toString());
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            bindToService(mContext);
        }        
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOk;
    }

    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#securityProfilesFirewallAllow(java.lang.String)
     */
    @Override
    public boolean securityProfilesFirewallAllow(String ipAdress)
    {
        boolean isOk =false;
        try
        {
            // The address string is passed unchanged to the remote allow rule.
            isOk=mIRemoteServiceSamsungELM.securityProfilesFirewallAllow(ipAdress);
            Log.d("addonmanager", "Service bind OK =>"+isOk);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>"+e.toString());
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            bindToService(mContext);
        }        
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOk;
    }

    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#securityProfilesFirewallDeny(java.lang.String)
     */
    @Override
    public boolean securityProfilesFirewallDeny(String ipAdress)
    {
        boolean isOk =false;
        try
        {
            // Counterpart of securityProfilesFirewallAllow, calling the remote deny rule with the
            // same defaults.
            isOk=mIRemoteServiceSamsungELM.securityProfilesFirewallDeny(ipAdress);
            Log.d("addonmanager", "Service bind OK =>"+isOk);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>"+e.toString());
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            bindToService(mContext);
        }        
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOk;
    }

    @Override
    public boolean setAdministrator()
    {
        // Delegates to the private overload with waitForResult false, which calls the remote
        // setAdministrator.
        return setAdministrator(false);
    }
    
    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#setAdministratorAndWaitForResult()
     */
    @Override
    public boolean setAdministratorAndWaitForResult() 
    {
        // Passes true, so the private overload calls the remote setAdministratorAndWaitForResult
        // instead.
        return setAdministrator(true);
    }
    
    /**
     * Set administrator for specific tasks
     * @param waitForResult true to wait
     * @return true on success
     */
    private boolean setAdministrator(boolean waitForResult) 
    {
        boolean isOk =false;
        try
        {
            Trace.i("AddonSamsungELM.java","setAdministrator","call remote setAdministrator waitForResult="+waitForResult);
            // The flag only selects which remote method runs. For example, setAdministrator()
            // passes false, the else branch calls the remote setAdministrator, and its boolean
            // becomes the result.
            if(waitForResult)
            {
                isOk = mIRemoteServiceSamsungELM.setAdministratorAndWaitForResult();
            }
            else
            {
                isOk = mIRemoteServiceSamsungELM.setAdministrator();
            }
        }
        catch (RemoteException e)
        {
            Trace.e("AddonSamsungELM.java","setAdministrator","setAdministrator Service bind KO =>"+e.toString());
        }
        catch(NullPointerException e)
        {
            // There is no rebind here, so administrator requests made before connection simply
            // return false.
            Trace.e("AddonSamsungELM.java","setAdministrator","setAdministrator Service bind NullPointerException KO =>"+e.toString());
        }        
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOk;
    }

    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#setBlockUSB(boolean)
     */
    @Override
    public boolean setBlockUSB(boolean block)
    {
        boolean isOk =false;
        try
        {
            // The block flag is forwarded as given, and the remote boolean is returned.
            isOk=mIRemoteServiceSamsungELM.setBlockUSB(block);
            Log.d("addonmanager", "Service bind OK =>"+isOk);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>"+e.toString());
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            bindToService(mContext);
        }        
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOk;
    }

    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#setBlockOSUpdate(boolean)
     */
    @Override
    public boolean setBlockOSUpdate(boolean block)
    {
        boolean isOk =false;
        try
        {
            // Same pattern as setBlockUSB for the OS update setting.
            isOk=mIRemoteServiceSamsungELM.setBlockOSUpdate(block);
            Log.d("addonmanager", "Service bind OK =>"+isOk);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>"+e.toString());
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            bindToService(mContext);
        }        
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOk;
    }
    
    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#setBlockSafeMode(boolean)
     */
    @Override
    public boolean setBlockSafeMode(boolean block)
    {
        boolean isOk =false;
        try
        {
            // Same pattern as setBlockUSB for the safe mode setting.
            isOk=mIRemoteServiceSamsungELM.setBlockSafeMode(block);
            Log.d("addonmanager", "Service bind OK =>"+isOk);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>"+e.toString());
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            bindToService(mContext);
        }        
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOk;
    }
    
    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#isSafeModeAllowed()
     */
    @Override
    public boolean isSafeModeAllowed()
    {
        // The default is true, the opposite of the other boolean queries. With no connection, the
        // method reports safe mode as allowed.
        boolean isOk =true;
        try
        {
            isOk=mIRemoteServiceSamsungELM.isSafeModeAllowed();
            Log.d("addonmanager", "Service bind OK =>"+isOk);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>"+e.toString());
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            bindToService(mContext);
        }        
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOk;
    }

    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#setDefaultAccessPoint(java.lang.String)
     */
    @Override
    public boolean setDefaultAccessPoint(String ap)
    {
        boolean isOk =false;
        try
        {
            // The access point string is forwarded unchanged, and false is returned on any
            // failure.
            isOk=mIRemoteServiceSamsungELM.setDefaultAccessPoint(ap);
            Log.d("addonmanager", "Service bind OK =>"+isOk);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>"+e.toString());
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            bindToService(mContext);
        }        
        catch (Exception e)
        {
          e.printStackTrace();
        }
        return isOk;
    }

    /**
     * @see com.almevel.addon.manager.AddonManager#setJavaLog(boolean)
     */
    @Override
    public void setJavaLog(boolean log)
    {
        // The flag and the local Trace setting change before the remote call, so local logging
        // follows the request even when the service is unreachable. onServiceConnected later
        // re-sends this stored flag.
        mLogActivated = log;
        Trace.setJavaLog(mContext, log);
        try
        {
            mIRemoteServiceSamsungELM.setJavaLog(log);
            Log.d("addonmanager", "Service bind OK ");
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO RemoteException =>"+e.getMessage());
        }
        catch(NullPointerException e)
        {
            Log.e("addonmanager", "Service bind KO NullPointerException =>"+e.getMessage());
            // This rebind lets a log change requested before connection still reach the service:
            // once connected, onServiceConnected re-sends mLogActivated.
            bindToService(mContext);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
  
    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#setLockKeyCodes(java.lang.String)
     */
    @Override
    public boolean setLockKeyCodes(String keyCodes)
    {
        boolean isOk = false;
        try
        {
            // The key-code string is forwarded as is, so its format is defined by the remote
            // service.
            isOk = mIRemoteServiceSamsungELM.setLockKeyCodes(keyCodes);
            Log.d("addonmanager", "Service bind OK =>"+isOk);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind RemoteException KO =>"+e.getMessage());
        }
        catch(NullPointerException e)
        {
            bindToService(mContext);
        }
        catch (Exception e)
        {
            // Failures here are logged with getMessage only, without stack traces.
            Log.e("addonmanager", "Service bind Exception KO =>"+e.getMessage());
        }
        return isOk;
    }

    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#allowEdgeScreen(boolean)
     */
    @Override
    public boolean allowEdgeScreen(boolean allow)
    {
        boolean isOk = false;
        try
        {
            // Same handling as setLockKeyCodes, with the boolean forwarded unchanged.
            isOk = mIRemoteServiceSamsungELM.allowEdgeScreen(allow);
            Log.d("addonmanager", "Service bind OK =>"+isOk);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind RemoteException KO =>"+e.getMessage());
        }
        catch(NullPointerException e)
        {
            bindToService(mContext);
        }
        catch (Exception e)
        {
            Log.e("addonmanager", "Service bind Exception KO =>"+e.getMessage());
        }
        return isOk;
    }

    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#setTimeZone(java.lang.String)
     */
    @Override
    public boolean setTimeZone(String timeZone)
    {
        boolean isOk =false;
        try
        {
            // The time zone string is passed unchanged, and false is returned if the call does not
            // complete.
            isOk=mIRemoteServiceSamsungELM.setTimeZone(timeZone);
            Log.d("addonmanager", "Service bind OK =>"+isOk);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>"+e.toString());
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            bindToService(mContext);
        }        
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOk;
    }

    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#setUnknownSources(boolean)
     */
    @Override
    public boolean setUnknownSources(boolean allowed)
    {
        boolean isOk =false;
        try
        {
            // The flag is forwarded as given, and the remote boolean is returned.
            isOk=mIRemoteServiceSamsungELM.setUnknownSources(allowed);
            Log.d("addonmanager", "Service bind OK =>"+isOk);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>"+e.toString());
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            bindToService(mContext);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOk;
    }

    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#synchroDate(int, java.lang.String)
     */
    @Override
    public boolean synchroDate(int type, String ip_or_interval)
    {
        boolean isOk =false;
        try
        {
            // Both arguments are forwarded untouched, so how type affects the use of the string is
            // left to the service.
            isOk=mIRemoteServiceSamsungELM.synchroDate(type, ip_or_interval);
            Log.d("addonmanager", "Service bind OK =>"+isOk);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>"+e.toString());
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            bindToService(mContext);
        }        
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOk;
    }
    
    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#isAddonInstalled()
     */
    @Override
    public boolean isAddonInstalled()
    {
        // Constant true: neither the package nor the binding state is checked.
        return true;
    }
    
    
    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#uninstallApplication(java.lang.String)
     */
    @Override
    public boolean uninstallApplication(String PackageName)
    {
        boolean isOk = false;
        try
        {
            // Neither this method nor uninstallCertificate rebinds on a null interface. Both
            // report through Trace and return false.
            isOk = mIRemoteServiceSamsungELM.uninstallApplication(PackageName);
        }
        catch (RemoteException e)
        {
            Trace.e("AddonSamungELM.java","uninstallApplication","RemoteException AILDL Service bind KO =>"+e.toString());
        }
        catch(NullPointerException e)
        {
            Trace.e("AddonSamungELM.java","uninstallApplication","NullPointerException AILDL  Service bind KO =>"+e.toString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOk;
    }
    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#uninstallCertificate(java.lang.String)
     */
    @Override
    public boolean uninstallCertificate(String Certificatename)
    {
        boolean isOk = false;
        try
        {
            // The certificate name is forwarded unchanged, and false is returned on any failure.
            isOk = mIRemoteServiceSamsungELM.uninstallCertificate(Certificatename);
        }
        catch (RemoteException e)
        {
            Trace.e("AddonSamungELM.java","uninstallCertificate","RemoteException AILDL Service bind KO =>"+e.toString());
        }
        catch(NullPointerException e)
        {
            Trace.e("AddonSamungELM.java","uninstallCertificate","NullPointerException AILDL  Service bind KO =>"+e.toString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOk;
    }
    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#allowApplicationUninstall(java.lang.String)
     */
    @Override
    public boolean allowApplicationUninstall(String packageName)
    {
        boolean isOk = false;
        try
        {
            // The package name is forwarded unchanged, with the usual false default and rebind on
            // a null interface.
            isOk=mIRemoteServiceSamsungELM.allowApplicationUninstall(packageName);
            Log.d("addonmanager", "Service bind OK =>"+isOk);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>"+e.toString());
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            bindToService(mContext);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOk;
    }
    

    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#forbidApplicationUninstall(java.lang.String)
     */
    @Override
    public boolean forbidApplicationUninstall(String packageName)
    {
        boolean isOk = false;
        try
        {
            // Counterpart of allowApplicationUninstall with identical defaults and recovery.
            isOk=mIRemoteServiceSamsungELM.forbidApplicationUninstall(packageName);
            Log.d("addonmanager", "Service bind OK =>"+isOk);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>"+e.toString());
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            bindToService(mContext);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOk;
    }
    
    
    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#allowApplicationAutoUpdate(java.lang.String)
     */
    @Override
    public boolean allowApplicationAutoUpdate(String packageName)
    {
        boolean isOk = false;
        try
        {
            // The package name is forwarded unchanged, with the usual false default and rebind on
            // a null interface.
            isOk=mIRemoteServiceSamsungELM.allowApplicationAutoUpdate(packageName);
            Log.d("addonmanager", "Service bind OK =>"+isOk);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>"+e.toString());
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            bindToService(mContext);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOk;
    }
    

    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#forbidApplicationAutoUpdate(java.lang.String)
     */
    @Override
    public boolean forbidApplicationAutoUpdate(String packageName)
    {
        boolean isOk = false;
        try
        {
            // Counterpart of allowApplicationAutoUpdate with identical defaults and recovery.
            isOk=mIRemoteServiceSamsungELM.forbidApplicationAutoUpdate(packageName);
            Log.d("addonmanager", "Service bind OK =>"+isOk);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>"+e.toString());
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            bindToService(mContext);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOk;
    }
    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#clearApplicationUserData(java.lang.String)
     */
    @Override
    public boolean clearApplicationUserData(String packageName)
    {
        boolean isOk = false;
        try
        {
            // Returns the remote boolean. False also covers an unconnected or failed call.
            isOk=mIRemoteServiceSamsungELM.clearApplicationUserData(packageName);
            Log.d("addonmanager", "AddonSamsungELM clearApplicationUserData Service bind OK =>"+isOk);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>"+e.toString());
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            bindToService(mContext);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOk;
    }
    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#disable3G()
     */
    @Override
    public boolean disable3G()
    {
        boolean isOk = false;
        try
        {
            // Maps to the remote setDataEnabled with false. enable3G passes true, so both methods
            // drive the same remote call.
            isOk=mIRemoteServiceSamsungELM.setDataEnabled(false);
            Log.d("addonmanager", "AddonSamsungELM disable3G Service bind OK =>"+isOk);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>"+e.toString());
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            bindToService(mContext);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOk;
    }

    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#enable3G()
     */
    @Override
    public boolean enable3G()
    {
        boolean isOk = false;
        try
        {
            // Same remote call as disable3G, with true.
            isOk=mIRemoteServiceSamsungELM.setDataEnabled(true);
            Log.d("addonmanager", "AddonSamsungELM enable3G Service bind OK =>"+isOk);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>"+e.toString());
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            bindToService(mContext);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOk;
    }
    
    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#provApn(java.lang.String)
     */
    @Override
    public String provApn(String xmlBody)
    {
        // The empty-string default is returned on failure. This method has no catch for other
        // exceptions, so any runtime exception other than NullPointerException propagates to the
        // caller.
        String isOk = "";
        try
        {
            isOk=mIRemoteServiceSamsungELM.provApn(xmlBody);
            Log.d("addonmanager", "Service bind OK =>"+isOk);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>"+e.toString());
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            bindToService(mContext);
        }
        return isOk;
    }
    
    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#deleteApn(java.lang.String)
     */
    @Override
    public String deleteApn(String xmlBody)
    {
        String isOk = "";
        try
        {
            // Same shape as provApn: empty-string default, and only RemoteException and
            // NullPointerException are caught.
            isOk=mIRemoteServiceSamsungELM.deleteApn(xmlBody);
            Log.d("addonmanager", "Service bind OK =>"+isOk);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>"+e.toString());
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            bindToService(mContext);
        }
        return isOk;
    }

    /* (non-Javadoc)
     * @see com.almevel.addon.manager.AddonManager#getCpuUsage()
     */
    @Override
    public int getCpuUsage()
    {
        // Zero is returned on any failure, so an unreachable service cannot be told apart from a
        // reading of zero.
        int isOk = 0;
        try
        {
            isOk = mIRemoteServiceSamsungELM.getCpuUsage();
            Log.d("addonmanager", "getCpuUsage Service bind OK =>"+isOk);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "getCpuUsage Service bind KO =>"+e.getMessage());
        }
        catch(NullPointerException e)
        {
            Log.e("addonmanager", "getCpuUsage NullPointerException =>"+e.getMessage());
            // A null interface is logged with its message and a new binding is requested. The next
            // call after connection returns a real value.
            bindToService(mContext);
        }
        catch (Exception e)
        {
            Log.e("addonmanager", "getCpuUsage Exception =>"+e.getMessage());
        }
        return isOk;
    }

}
