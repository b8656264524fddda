/*
 * Exposes the AddonManager operations by forwarding each call over an AIDL binder proxy to a
 * remote service in the add-on package. The constructor installs a ServiceConnection and starts an
 * asynchronous bind. When the system reports the connection, the proxy is stored, the current log
 * setting is pushed to the service, and launchCallback runs. Until then, or after a disconnect,
 * the proxy field is null, so calls throw NullPointerException; every method catches it, most of
 * them by starting a new bind. A RemoteException is logged, and the caller gets a default such as
 * false or null whenever the service cannot be reached.
 */
package com.almevel.addon.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.almevel.addon.IRemoteServiceSamsung;

/**
 * Every overridden operation except isAddonInstalled depends on mIRemoteServiceSamsung having been
 * set by the connection callback. A call made before that only returns a default.
 */
public class AddonSamsung extends AddonManager
{
    /**
     * Name of the services package to bind
     */
    public static final String ADDON_PACKAGENAME = "com.almevel.addon.samsung";

    /**
     * Kept so that any method can start a new bind after a failed call, and so that setJavaLog can
     * hand a context to Trace.
     */
    private Context mContext;
    /**
     * Null from construction until onServiceConnected, and null again after onServiceDisconnected.
     * That null state is what sends calls into their NullPointerException branches.
     */
    private IRemoteServiceSamsung mIRemoteServiceSamsung;

    public AddonSamsung(Context context)
    {
        super(context);
        Log.i("addonmanager", "AddonSamsung new instance");

        mContext = context;

        // mConnection is inherited rather than declared here. It must be assigned before
        // bindToService runs, because bindService registers this object, and the same object is
        // reused for every later rebind.
        mConnection = new ServiceConnection()
        {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service)
            {
                Log.i("addonmanager", "AddonSamsung onServiceConnected");
                // The proxy is stored before setJavaLog and launchCallback run, so both reach a
                // live service. setJavaLog replays mLogActivated, which may have been changed
                // while no service was bound.
                mIRemoteServiceSamsung = IRemoteServiceSamsung.Stub.asInterface(service);

                // Set Java Log
                setJavaLog(mLogActivated);

                // Launch callback
                launchCallback();
            }

            @Override
            public void onServiceDisconnected(ComponentName className)
            {
                Log.i("addonmanager", "AddonSamsung onServiceDisconnected");
                // Clearing the proxy makes the next call fail with NullPointerException. Most
                // methods then start a new bind instead of talking to a dead binder.
                mIRemoteServiceSamsung = null;
            }
        };

        // Binding is asynchronous and returns at once, so the proxy is still null when the
        // constructor ends. A call made straight after construction returns its default, and in
        // most methods it also starts another bind.
        bindToService(context);
    }

    private void bindToService(Context context)
    {
        // The action names the service and setPackage restricts it to ADDON_PACKAGENAME. Android
        // requires an explicit intent like this for bindService.
        Intent intent = new Intent();
        intent.setAction("com.almevel.addon.samsung.RemoteServiceSamsung");
        intent.setPackage(ADDON_PACKAGENAME);
        // BIND_AUTO_CREATE starts the service if it is not running. The boolean result of
        // bindService is ignored, so a service that cannot be found shows up only as later calls
        // returning defaults.
        context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public boolean allowApplicationAutoUpdate(String packageName)
    {
        // False is returned both when the service refuses and when it is unreachable. Callers
        // therefore cannot tell those two outcomes apart from the result alone.
        boolean autoupdate = false;
        try
        {
            autoupdate = mIRemoteServiceSamsung.allowApplicationAutoUpdate(packageName);
            Log.d("addonmanager", "Service bind OK =>" + autoupdate);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>" + e.toString());
            e.printStackTrace();
        }
        catch (NullPointerException e)
        {
            // The rebind does not wait for the connection, so this call still returns false. For
            // example, the first call right after construction fails here, and a repeat after
            // onServiceConnected reaches the service.
            bindToService(mContext);
        }
        return autoupdate;
    }

    @Override
    public boolean allowApplicationUninstall(String packageName)
    {
        boolean uninstall = false;
        try
        {
            uninstall = mIRemoteServiceSamsung.allowApplicationUninstall(packageName);
            Log.d("addonmanager", "Service bind OK =>" + uninstall);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>" + e.toString());
            e.printStackTrace();
        }
        catch (NullPointerException e)
        {
            bindToService(mContext);
        }
        return uninstall;
    }

    @Override
    public boolean allowPowerOff(boolean allow)
    {
        boolean poweroff = false;
        try
        {
            // The flag goes to the service unchanged, and the returned value is whatever the
            // service reports.
            poweroff = mIRemoteServiceSamsung.allowPowerOff(allow);
            Log.d("addonmanager", "allowPowerOff Service bind OK =>" + poweroff);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>" + e.toString());
            e.printStackTrace();
        }
        catch (NullPointerException e)
        {
            bindToService(mContext);
        }
        return poweroff;

    }

    @SuppressWarnings("null")
    @Override
    public boolean allowSamsungStatusBarExpansion(boolean allow)
    {
        boolean status = false;
        try
        {
            // status is assigned before the second remote call. If isStatusBarExpansionAllowed
            // then throws RemoteException, the method still returns the status already received.
            status = mIRemoteServiceSamsung.allowSamsungStatusBarExpansion(allow);
            // This result does not feed into the returned value; only status is returned.
            Boolean boolArray = mIRemoteServiceSamsung.isStatusBarExpansionAllowed();
            if (status)
            {
                boolArray.booleanValue();
            }
            Log.d("addonmanager", "allowSamsungStatusBarExpansion Service bind OK =>" + status);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>" + e.toString());
            e.printStackTrace();
        }
        catch (NullPointerException e)
        {
            bindToService(mContext);
        }
        return status;
    }

    @Override
    public boolean forbidApplicationAutoUpdate(String packageName)
    {
        boolean autoupdate = false;
        try
        {
            autoupdate = mIRemoteServiceSamsung.forbidApplicationAutoUpdate(packageName);
            Log.d("addonmanager", "Service bind OK =>" + autoupdate);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>" + e.toString());
            e.printStackTrace();
        }
        catch (NullPointerException e)
        {
            bindToService(mContext);
        }
        return autoupdate;
    }

    @Override
    public boolean forbidApplicationUninstall(String packageName)
    {
        boolean uninstall = false;
        try
        {
            uninstall = mIRemoteServiceSamsung.forbidApplicationUninstall(packageName);
            Log.d("addonmanager", "Service bind OK =>" + uninstall);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>" + e.toString());
            e.printStackTrace();
        }
        catch (NullPointerException e)
        {
            bindToService(mContext);
        }
        return uninstall;
    }

    @Override
    public boolean setAdministrator()
    {
        // Delegates to the private helper with false, which selects the remote setAdministrator
        // call.
        return setAdministrator(false);
    }

    @Override
    public boolean setAdministratorAndWaitForResult()
    {
        // Delegates with true, which selects the remote setAdministratorAndWaitForResult call.
        return setAdministrator(true);
    }

    /**
     * Unlike most methods here, the NullPointerException branch only logs through Trace and does
     * not rebind. When unbound, this returns false without starting a new bind.
     */
    private boolean setAdministrator(boolean waitForResult)
    {
        boolean setAdmin = false;
        try
        {
            // The flag picks which remote method runs. Both paths store their result in setAdmin,
            // which stays false if either exception occurs.
            if (waitForResult)
            {
                setAdmin = mIRemoteServiceSamsung.setAdministratorAndWaitForResult();
            }
            else
            {
                setAdmin = mIRemoteServiceSamsung.setAdministrator();
            }
        }
        catch (RemoteException e)
        {
            Trace.e("AddonSamsung.java", "setAdministrator", "Service bind KO =>" + e.toString());
        }
        catch (NullPointerException e)
        {
            Trace.e("AddonSamsung.java", "setAdministrator", "Service bind NullPointerException KO =>" + e.toString());
        }
        return setAdmin;
    }

    @Override
    public boolean isAdministrator()
    {
        boolean isAdmini = false;
        try
        {
            isAdmini = mIRemoteServiceSamsung.isAdministrator();
        }
        catch (RemoteException exc)
        {
            Trace.e("AddonSamsung.java", "isAdministrator", "Service bind KO AIDL=>" + exc.toString());
        }
        catch (NullPointerException exc)
        {
            // Logged through Trace rather than Log, and followed by a rebind so that a later
            // isAdministrator call can reach the service.
            Trace.e("AddonSamsung.java", "isAdministrator", "Service bind NullPointerException KO AIDL=>" + exc.toString());
            bindToService(mContext);
        }
        return isAdmini;
    }

    @Override
    public boolean setBlockOSUpdate(boolean block)
    {
        boolean blockupdate = false;
        try
        {
            // The block flag is passed through as given. The returned boolean is the service's
            // answer, or false on failure.
            blockupdate = mIRemoteServiceSamsung.setBlockOSUpdate(block);
            Log.d("addonmanager", "setBlockOSUpdate Service bind OK =>" + blockupdate);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "setBlockOSUpdate Service bind KO =>" + e.toString());
            e.printStackTrace();
        }
        catch (NullPointerException e)
        {
            bindToService(mContext);
        }
        return blockupdate;
    }

    @Override
    public boolean setBlockSafeMode(boolean block)
    {
        boolean blocksafemode = false;
        try
        {
            blocksafemode = mIRemoteServiceSamsung.setBlockSafeMode(block);
            Log.d("addonmanager", "setBlockSafeMode Service bind OK =>" + blocksafemode);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "setBlockSafeMode Service bind KO =>" + e.toString());
            e.printStackTrace();
        }
        catch (NullPointerException e)
        {
            bindToService(mContext);
        }
        return blocksafemode;
    }

    @Override
    public boolean setBlockUSB(boolean block)
    {
        boolean usb = false;
        try
        {
            // Same pattern as the other setters: the flag is forwarded, and on
            // NullPointerException a new bind starts while false is returned.
            usb = mIRemoteServiceSamsung.setBlockUSB(block);
            Log.d("addonmanager", "Service bind OK =>" + usb);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>" + e.toString());
            e.printStackTrace();
        }
        catch (NullPointerException e)
        {
            bindToService(mContext);
        }
        return usb;
    }

    @Override
    public boolean setTimeZone(String timezone)
    {
        boolean tz = false;
        try
        {
            // The time zone string is not checked or converted here. Any validation of its value
            // is left to the service.
            tz = mIRemoteServiceSamsung.setTimeZone(timezone);
            Log.d("addonmanager", "Service bind OK =>" + tz);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>" + e.toString());
            e.printStackTrace();
        }
        catch (NullPointerException e)
        {
            bindToService(mContext);
        }
        return tz;
    }

    @Override
    public boolean setUnknownSources(boolean allow)
    {
        boolean unknownsources = false;
        try
        {
            // The allow flag is forwarded unchanged. A false result may mean the service declined
            // or that no service was bound.
            unknownsources = mIRemoteServiceSamsung.setUnknownSources(allow);
            Log.d("addonmanager", "Service bind OK =>" + unknownsources);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>" + e.toString());
            e.printStackTrace();
        }
        catch (NullPointerException e)
        {
            bindToService(mContext);
        }
        return unknownsources;
    }

    @Override
    public boolean securityProfilesFirewallAllow(String packageName)
    {
        boolean firewall = false;
        try
        {
            // The package name is forwarded unchanged. The firewall allow and deny methods differ
            // only in which remote call they make.
            firewall = mIRemoteServiceSamsung.securityProfilesFirewallAllow(packageName);
            Log.d("addonmanager", "Service bind OK =>" + firewall);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>" + e.toString());
            e.printStackTrace();
        }
        catch (NullPointerException e)
        {
            bindToService(mContext);
        }

        return firewall;
    }

    @Override
    public boolean configureExchangeAccount(String account)
    {
        try
        {
            // Returning inside the try avoids a local variable. Each catch must therefore return
            // false itself, and only the NullPointerException path rebinds.
            return mIRemoteServiceSamsung.configureExchangeAccount(account);
        }
        catch (RemoteException e)
        {
            Trace.e("AddonSamsung.java", "configureExchangeAccount", "Service bind KO =>" + e.toString());
            return false;
        }
        catch (NullPointerException e)
        {
            bindToService(mContext);
            return false;
        }
    }

    @Override
    public boolean securityProfilesFirewallDeny(String packageName)
    {
        boolean firewall = false;
        try
        {
            firewall = mIRemoteServiceSamsung.securityProfilesFirewallDeny(packageName);
            Log.d("addonmanager", "Service bind OK =>" + firewall);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>" + e.toString());
            e.printStackTrace();
        }
        catch (NullPointerException e)
        {
            bindToService(mContext);
        }
        return firewall;
    }

    @Override
    public boolean setLockKeyCodes(String keycodes)
    {
        boolean lock = false;
        try
        {
            // The key code string is forwarded without parsing. Its contents matter only to the
            // service.
            lock = mIRemoteServiceSamsung.setLockKeyCodes(keycodes);
            Log.d("addonmanager", "Service bind OK =>" + lock);

        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>" + e.toString());
            e.printStackTrace();
        }
        catch (NullPointerException e)
        {
            bindToService(mContext);
        }
        return lock;
    }

    @Override
    public boolean disableApplication(String packageName)
    {
        boolean disable = false;
        try
        {
            // disableApplication and enableApplication are mirror calls on the same package name.
            // Each reports only its own remote result.
            disable = mIRemoteServiceSamsung.disableApplication(packageName);
            Log.d("addonmanager", "disableApplication Service bind OK =>" + disable);

        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>" + e.toString());
            e.printStackTrace();
        }
        catch (NullPointerException e)
        {
            bindToService(mContext);
        }
        return disable;
    }

    @Override
    public boolean enableApplication(String packageName)
    {
        boolean allow = false;
        try
        {
            allow = mIRemoteServiceSamsung.enableApplication(packageName);
            Log.d("addonmanager", "enableApplication Service bind OK =>" + allow);

        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>" + e.toString());
            e.printStackTrace();
        }
        catch (NullPointerException e)
        {
            bindToService(mContext);
        }
        return allow;
    }

    @Override
    public String getDefaultAccesPoint(String name)
    {
        // Starts as null, so null is returned both when the service is unreachable and when the
        // service itself returns null.
        String apn = null;
        try
        {
            apn = mIRemoteServiceSamsung.getDefaultAccesPoint(name);
            Log.d("addonmanager", "Service bind OK =>" + apn);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>" + e.toString());
            e.printStackTrace();
        }
        catch (NullPointerException e)
        {
            bindToService(mContext);
        }
        return apn;
    }

    @Override
    public boolean setDefaultAccessPoint(String apn)
    {
        boolean setapn = false;
        try
        {
            // The access point string is forwarded as given. false is returned on either
            // exception, with a rebind on NullPointerException.
            setapn = mIRemoteServiceSamsung.setDefaultAccessPoint(apn);
            Log.d("addonmanager", "Service bind OK =>" + setapn);

        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>" + e.toString());
            e.printStackTrace();
        }
        catch (NullPointerException e)
        {
            bindToService(mContext);
        }
        return setapn;
    }

    @Override
    public boolean closeApplication(String packageName)
    {
        boolean close = false;
        try
        {
            // The package name goes straight to the remote closeApplication. Nothing is checked
            // locally first.
            close = mIRemoteServiceSamsung.closeApplication(packageName);
            Log.d("addonmanager", "closeApplication Service bind OK =>" + close);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>" + e.toString());
            e.printStackTrace();
        }
        catch (NullPointerException e)
        {
            bindToService(mContext);
        }
        return close;
    }

    @Override
    public boolean installApplication(String filePath)
    {
        boolean allow = false;
        try
        {
            // The file path is handed to the service as is, so the path must be one the service
            // process can read.
            allow = mIRemoteServiceSamsung.installApplication(filePath);
            Log.d("addonmanager", "installApplication Service bind OK =>" + allow);

        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>" + e.toString());
            e.printStackTrace();
        }
        catch (NullPointerException e)
        {
            bindToService(mContext);
        }
        return allow;
    }

    @Override
    public boolean disableKioskMode()
    {
        boolean disable = false;
        try
        {
            // Takes no arguments. The result is the service's answer, or false if the call failed.
            disable = mIRemoteServiceSamsung.disableKioskMode();
            Log.d("addonmanager", "disableKioskMode Service bind OK =>" + disable);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>" + e.toString());
            e.printStackTrace();
        }
        catch (NullPointerException e)
        {
            bindToService(mContext);
        }
        return disable;
    }

    @Override
    public boolean uninstallApplication(String packageName)
    {
        try
        {
            // Neither catch rebinds here. A call while unbound returns false and leaves the
            // connection as it is.
            return mIRemoteServiceSamsung.uninstallApplication(packageName);
        }
        catch (RemoteException e)
        {
            Trace.e("AddonSamung.java", "uninstallApplication", "RemoteException AILDL Service bind KO =>" + e.toString());
            return false;
        }
        catch (NullPointerException e)
        {
            Trace.e("AddonSamung.java", "uninstallApplication", "NullPointerException AILDL  Service bind KO =>" + e.toString());

            return false;
        }
    }

    @Override
    public boolean enableKioskMode(String packageName)
    {
        boolean enable = false;
        try
        {
            // The package name for kiosk mode is forwarded unchanged. Failure handling matches the
            // other boolean wrappers, including the rebind.
            enable = mIRemoteServiceSamsung.enableKioskMode(packageName);
            Log.d("addonmanager", "enableKioskMode Service bind OK =>" + enable);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>" + e.toString());
            e.printStackTrace();
        }
        catch (NullPointerException e)
        {
            bindToService(mContext);
        }
        return enable;
    }

    @Override
    public String getName()
    {
        try
        {
            // Returns null on both failures and starts no new bind, so repeated calls while
            // unbound keep returning null.
            return mIRemoteServiceSamsung.getName();
        }
        catch (RemoteException e)
        {
            Trace.e("AddonSamsung.java", "getName", "Service bind KO =>" + e.toString());
            return null;
        }
        catch (NullPointerException e)
        {
            Trace.e("AddonSamsung.java", "getName", "Service bind NullPointerException KO =>" + e.toString());
            return null;
        }
    }

    @Override
    public String getSerial()
    {
        String serial = null;
        try
        {
            // The serial is logged on success. null comes back when the call fails, and a
            // NullPointerException also triggers a rebind.
            serial = mIRemoteServiceSamsung.getSerial();
            Log.d("addonmanager", "Service bind OK =>" + serial);

        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>" + e.toString());
            e.printStackTrace();
        }
        catch (NullPointerException e)
        {
            bindToService(mContext);
        }
        return serial;
    }

    @Override
    public String getSignedManufacturer()
    {
        try
        {
            // The remote value is returned directly from inside the try.
            return mIRemoteServiceSamsung.getSignedManufacturer();
        }
        catch (RemoteException e)
        {
            Trace.e("AddonSamsung.java", "getSignedManufacturer", "RemoteException AILDL Service bind KO =>" + e.toString());
        }
        catch (NullPointerException e)
        {
            Trace.e("AddonSamsung.java", "getSignedManufacturer", "NullPointerException AILDL  Service bind KO =>" + e.toString());
        }
        // Reached only after an exception and, unlike getName, yields an empty string rather than
        // null. A caller that checks for null will not see the failure.
        return "";
    }

    @Override
    public boolean installCertificate(String certificate, String passkey, String name)
    {
        try
        {
            // The three strings are forwarded in this order. On failure only the exception text is
            // logged, never the arguments.
            return mIRemoteServiceSamsung.installCertificate(certificate, passkey, name);
        }
        catch (RemoteException e)
        {
            Trace.e("AddonSamsung.java", "installCertificate", "RemoteException AILDL Service bind KO =>" + e.toString());
            return false;
        }
        catch (NullPointerException e)
        {
            Trace.e("AddonSamsung.java", "installCertificate", "NullPointerException AILDL  Service bind KO =>" + e.toString());
            return false;
        }
    }

    @Override
    public boolean isLicenseSamsungActivated()
    {
        boolean license = false;
        try
        {
            // The NullPointerException branch here both logs and rebinds, and prints the stack
            // trace after starting the bind.
            license = mIRemoteServiceSamsung.isLicenseSamsungActivated();
            Log.d("addonmanager", "isLicenseSamsungActivated Service bind OK =>" + license);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>" + e.toString());
            e.printStackTrace();
        }
        catch (NullPointerException e)
        {
            Log.e("addonmanager", "Service bind KO =>NullPointerException " + e.toString());
            bindToService(mContext);
            e.printStackTrace();
        }
        return license;
    }

    @Override
    public boolean isRebootAvailable()
    {
        try
        {
            // Returns directly from the remote call. On NullPointerException it rebinds, and false
            // is returned from either catch.
            return mIRemoteServiceSamsung.isRebootAvailable();
        }
        catch (RemoteException e)
        {
            Trace.e("AddonSamsung.java", "isRebootAvailable", "Service bind KO =>" + e.toString());
            return false;
        }
        catch (NullPointerException e)
        {
            bindToService(mContext);
            return false;
        }
    }

    @Override
    public boolean reboot()
    {
        boolean reboot = false;
        try
        {
            // The service's answer is returned. When the call fails, false is returned, and on
            // NullPointerException a rebind starts.
            reboot = mIRemoteServiceSamsung.reboot();
            Log.d("addonmanager", "reboot Service bind OK =>" + reboot);
        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>" + e.toString());
            e.printStackTrace();
        }
        catch (NullPointerException e)
        {
            bindToService(mContext);
        }

        return reboot;
    }

    @Override
    public boolean synchroDate(int udp, String syncro)
    {
        boolean allow = false;
        try
        {
            // The integer and the string are forwarded unchanged and in order. The method does not
            // interpret either value.
            allow = mIRemoteServiceSamsung.synchroDate(udp, syncro);
            Log.d("addonmanager", "Service bind OK =>" + allow);

        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO =>" + e.toString());
            e.printStackTrace();
        }
        catch (NullPointerException e)
        {
            bindToService(mContext);
        }
        return allow;
    }

    @Override
    public boolean uninstallCertificate(String name)
    {
        try
        {
            // Like uninstallApplication, neither catch rebinds, so an unbound call simply returns
            // false.
            return mIRemoteServiceSamsung.uninstallCertificate(name);
        }
        catch (RemoteException e)
        {

            Trace.e("AddonSamung.java", "uninstallCertificate", "RemoteException AILDL Service bind KO =>" + e.toString());
            return false;
        }
        catch (NullPointerException e)
        {
            Trace.e("AddonSamung.java", "uninstallCertificate", "NullPointerException AILDL  Service bind KO =>" + e.toString());
            return false;
        }
    }

    @Override
    public boolean isAddonInstalled()
    {
        // Returns true without touching the proxy. It reports true even before the bind has
        // completed or after a disconnect.
        return true;
    }

    @Override
    public void setJavaLog(boolean activate)
    {
        // The flag is stored before the remote call so that a value set while unbound survives.
        // For example, setJavaLog(true) before connecting fails remotely and rebinds;
        // onServiceConnected then calls setJavaLog(true) again with a live proxy.
        mLogActivated = activate;
        // The local Trace setting changes whatever happens to the remote call below.
        Trace.setJavaLog(mContext, activate);
        try
        {
            // This is the call replayed from onServiceConnected, where the proxy has just been
            // set.
            mIRemoteServiceSamsung.setJavaLog(activate);
            Log.d("addonmanager", "Service bind OK ");

        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO RemoteException =>" + e.toString());
            e.printStackTrace();
        }
        catch (NullPointerException e)
        {
            Log.e("addonmanager", "Service bind KO NullPointerException =>" + e.toString());
            e.printStackTrace();
            bindToService(mContext);
        }
    }

    @Override
    public void deleteJavaLog()
    {
        try
        {
            // The NullPointerException branch logs but does not rebind, so calling this while
            // unbound leaves the connection unchanged.
            mIRemoteServiceSamsung.deleteJavaLog();
            Log.d("addonmanager", "Service bind OK ");

        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO RemoteException =>" + e.toString());
            e.printStackTrace();
        }
        catch (NullPointerException e)
        {
            Log.e("addonmanager", "Service bind KO NullPointerException =>" + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void extractJavaLog(String path)
    {
        try
        {
            // The path is passed to the service as given. As in deleteJavaLog, a
            // NullPointerException is only logged, with no rebind.
            mIRemoteServiceSamsung.extractJavaLog(path);
            Log.d("addonmanager", "Service bind OK ");

        }
        catch (RemoteException e)
        {
            Log.e("addonmanager", "Service bind KO RemoteException =>" + e.toString());
            e.printStackTrace();
        }
        catch (NullPointerException e)
        {
            Log.e("addonmanager", "Service bind KO NullPointerException =>" + e.toString());
            e.printStackTrace();
        }
    }
}
