/*
 * Forwards device-control requests (mobile data, reboot, time, app install and removal, kiosk
 * mode, permissions, shell commands) to a remote AIDL service in an installed addon package, which
 * it binds to from the constructor. The only shared state is mIRemoteService: null until the
 * asynchronous onServiceConnected fires and reset to null on disconnect. Each public method wraps
 * its remote call in a try block, and most of them treat a NullPointerException as "not bound
 * yet": they request a new bind and return a default such as false, null or "". Many permission
 * and package operations are built as single-quoted shell commands through shellQuote and sent to
 * the service's launchCommand, reading a first output line of "1" as success.
 */
package com.almevel.addon.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.almevel.addon.IRemoteService;

import java.util.List;

public class AddonDefault extends AddonManager {
    /**
     * Proxy to the addon service, filled only by onServiceConnected. Methods call it without a
     * null check and rely on the NullPointerException to trigger bindToService, so a call made
     * before connection returns its default and is not retried.
     */
    private IRemoteService mIRemoteService;
    public static final String ADDON_PACKAGENAME_PREFIX = "com.almevel.addon";
    /**
     * Fixed service class name used with whatever package getConstructorAddonInstalled returns, so
     * the addon must expose its service at this class path under that package.
     */
    public static final String ADDON_SERVICENAME = ADDON_PACKAGENAME_PREFIX + ".RemoteService";

    /**
     * The connection callback is built before bindToService runs because bindService needs it.
     * Binding completes later on the main thread, so the service is still null when the
     * constructor returns and early calls fall back to their defaults.
     */
    public AddonDefault(Context context) {
        super(context);
        mIRemoteService = null;
        Log.i("addonmanager", "AddonDefault new instance");
        // Kept because the catch blocks call bindToService(mContext) long after construction.
        mContext = context;
        mConnection = new ServiceConnection() {

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    Log.i("addonmanager", "AddonDefault onServiceConnected");
                    // Wraps the raw binder in the generated AIDL proxy so the service methods can
                    // be called directly.
                    mIRemoteService = IRemoteService.Stub.asInterface(service);
                    // Resends the stored log flag once connected. A setJavaLog made while unbound
                    // only reached the local Trace, so without this the remote side would miss it.
                    setJavaLog(mLogActivated);
                    // Runs only after mIRemoteService and the log flag are in place, so code it
                    // triggers can already use the service.
                    launchCallback();
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    Log.i("addonmanager", "AddonDefault onServiceDisconnected");
                    // Later calls then hit a null reference and go through the rebind path in
                    // their NullPointerException handlers.
                    mIRemoteService = null;
                }
            };

        bindToService(context);
    }

    /**
     * Binds only when an addon package is found. With a null package name nothing is requested,
     * and mIRemoteService stays null until a later call retries.
     */
    private void bindToService(Context context) {
        String packageName = getConstructorAddonInstalled(context);
        if (packageName != null) {
            // Explicit intent made from the detected package plus the fixed service class name.
            Intent bindIntent = new Intent().setClassName(packageName, ADDON_SERVICENAME);
            Trace.i("AddonDefault.java", "bindToService", " bind to " + packageName + "/" + ADDON_SERVICENAME);
            // BIND_AUTO_CREATE starts the addon service if it is not running. The result arrives
            // through mConnection, not as a return value here.
            context.bindService(bindIntent, mConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Returns true without checking whether a package was found or the service is bound.
     */
    @Override
    public boolean isAddonInstalled() {
        return true;
    }


    /**
     * Returns false on any failure. On an unbound service it only starts a rebind and does not
     * repeat setDataEnabled(false), so the caller must call again after connection.
     */
    @Override
    public boolean disable3G() {
        boolean res = false;
        try {
            res = mIRemoteService.setDataEnabled(false);
            Log.d("addonmanager", "AddonDefault disable3G Service bind OK =>" + res);
        } catch (RemoteException e) {
            Log.e("addonmanager", "Service bind KO =>" + e.toString());
            e.printStackTrace();
        } catch (NullPointerException ex) {
            bindToService(mContext);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }

    @Override
    public boolean enable3G() {
        boolean res = false;
        try {
            res = mIRemoteService.setDataEnabled(true);
            Log.d("addonmanager", "AddonDefault enable3G Service bind OK =>" + res);
        } catch (RemoteException e) {
            Log.e("addonmanager", "Service bind KO =>" + e.toString());
            e.printStackTrace();
        } catch (NullPointerException ex) {
            bindToService(mContext);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }

    @Override
    public void extractJavaLog(String filename) {
        try {
            mIRemoteService.extractJavaLog(filename);
            Log.d("addonmanager", "Service bind OK ");
        } catch (RemoteException e) {
            Log.e("addonmanager", "Service bind KO RemoteException =>" + e.toString());
            e.printStackTrace();
        } catch (NullPointerException ex) {
            Log.e("addonmanager", "Service bind KO NullPointerException =>" + ex.toString());
            bindToService(mContext);
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public boolean isAdministrator() {
        try {
            return mIRemoteService.isAdministrator();
        } catch (RemoteException e) {
            Trace.e("AddonDefault.java", "isAdministrator", "Service bind KO AIDL=>" + e.toString());
            return false;
        } catch (NullPointerException e) {
            Trace.e("AddonDefault.java", "isAdministrator", "Service bind NullPointerException KO AIDL=>" + e.toString());
            bindToService(mContext);
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void deleteJavaLog() {
        try {
            mIRemoteService.deleteJavaLog();
            Log.d("addonmanager", "AddonDefault deleteJavaLog Service bind OK ");
        } catch (RemoteException e) {
            Log.e("addonmanager", "AddonDefault deleteJavaLog Service bind KO RemoteException =>" + e.toString());
            e.printStackTrace();
        } catch (NullPointerException ex) {
            Log.e("addonmanager", "AddonDefault deleteJavaLog Service bind KO NullPointerException =>" + ex.toString());
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public String getName() {
        try {
            return mIRemoteService.getName();

        } catch (RemoteException e) {
            Trace.e("AddonDefault.java", "getName", "Service bind KO =>" + e.toString());
            return null;
        } catch (NullPointerException e) {
            Trace.e("AddonDefault.java", "getName", "Service bind NullPointerException KO =>" + e.toString());
            bindToService(mContext);
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void setJavaLog(boolean logActivated) {
        mLogActivated = logActivated;
        AddonManager.Trace.setJavaLog(mContext, logActivated);
        Trace.i("AddonDefault.java", "setJavaLog", "mLogActivated =>" + mLogActivated);
        try {
            mIRemoteService.setJavaLog(logActivated);
            Log.d("addonmanager", "Service bind OK ");
        } catch (RemoteException e) {
            Log.e("addonmanager", "Service bind KO RemoteException =>" + e.toString());
            e.printStackTrace();
        } catch (NullPointerException ex) {
            Log.e("addonmanager", "Service bind KO NullPointerException =>" + ex.toString());
            ex.printStackTrace();
            bindToService(mContext);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public boolean reboot() {
        boolean res = false;
        try {
            res = mIRemoteService.reboot();
            Log.d("addonmanager", "AddonDefault reboot Service bind OK =>" + res);
        } catch (RemoteException e) {
            Log.e("addonmanager", "Service bind KO =>" + e.toString());
            e.printStackTrace();
        } catch (NullPointerException ex) {
            bindToService(mContext);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }

    @Override
    public boolean isRebootAvailable() {
        try {
            return mIRemoteService.isRebootAvailable();
        } catch (RemoteException e) {
            Trace.e("AddonDefault.java", "isRebootAvailable", "Service bind KO =>" + e.toString());
            return false;
        } catch (NullPointerException ex) {
            bindToService(mContext);
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean setTimeZone(String timeZone) {
        boolean res = false;
        try {
            res = mIRemoteService.setTimeZone(timeZone);
            // Runs only if setTimeZone returned without throwing. It turns the global
            // auto_time_zone setting on through the service's shell command runner.
            mIRemoteService.launchCommand("settings put global auto_time_zone 1", "", -1);
            Log.d("addonmanager", "setTimeZone Service bind OK =>" + res);
        } catch (RemoteException e) {
            Log.e("addonmanager", "Service bind KO =>" + e.toString());
            e.printStackTrace();
        } catch (NullPointerException ex) {
            bindToService(mContext);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }

    @Override
    public boolean synchroDate(int hour, String timeZoneID) {
        boolean res = false;
        try {
            res = mIRemoteService.synchroDate(hour, timeZoneID);
            mIRemoteService.launchCommand("settings put global auto_time 1", "", -1);
            Log.d("addonmanager", "Service bind OK =>" + res);
        } catch (RemoteException e) {
            Log.e("addonmanager", "Service bind KO =>" + e.toString());
            e.printStackTrace();
        } catch (NullPointerException ex) {
            bindToService(mContext);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }

    @Override
    public boolean setUnknownSources(boolean installedOutofStore) {
        boolean res = false;
        try {
            res = mIRemoteService.setUnknownSources(installedOutofStore);
            Log.d("addonmanager", "Service bind OK =>" + res);
        } catch (RemoteException e) {
            Log.e("addonmanager", "Service bind KO =>" + e.toString());
            e.printStackTrace();
        } catch (NullPointerException ex) {
            bindToService(mContext);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }

    @Override
    public String getDefaultAccesPoint(String operatorName) {
        String apn = null;
        try {
            apn = mIRemoteService.getDefaultAccesPoint(operatorName);
            Log.d("addonmanager", "Service bind OK =>" + apn);
        } catch (RemoteException e) {
            Log.e("addonmanager", "Service bind KO =>" + e.toString());
            e.printStackTrace();
        } catch (NullPointerException ex) {
            bindToService(mContext);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return apn;
    }

    @Override
    public boolean installApplication(String pathToApk) {
        try {
            return mIRemoteService.installApplication(pathToApk);
        } catch (RemoteException e) {
            Trace.e("AddonDefault.java", "installApplication", "RemoteException AILDL Service bind KO =>" + e.toString());
            return false;
        } catch (NullPointerException ex) {
            Trace.e("AddonDefault.java", "installApplication", "NullPointerException AILDL  Service bind KO =>" + ex.toString());
            bindToService(mContext);
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean uninstallApplication(String packageName) {
        try {
            // The boxed Boolean is unboxed on return. The log line in between prints the value the
            // service gave.
            final Boolean res = mIRemoteService.uninstallApplication(packageName);
            Trace.i("AddonDefault.java", "uninstallApplication", " for  " + packageName + " result=" + res);
            return res;
        } catch (RemoteException e) {
            Trace.e("AddonDefault.java", "uninstallApplication", "RemoteException AILDL Service bind KO =>" + e.toString());
            return false;
        } catch (NullPointerException ex) {
            Trace.e("AddonDefault.java", "uninstallApplication", "NullPointerException AILDL  Service bind KO =>" + ex.toString());
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    @Override
    public String getSignedManufacturer() {
        try {
            // Makes two remote calls, one to test for null and one to return the value. A null
            // answer is treated like an unbound service: it triggers a rebind and returns "".
            if (mIRemoteService.getSignedManufacturer() != null) return mIRemoteService.getSignedManufacturer();
            else {
                Trace.e("AddonDefault.java", "getSignedManufacturer", " AIDL Service bind return null" );
                bindToService(mContext);
                return "";
            }
        } catch (RemoteException e) {
            Trace.e("AddonDefault.java", "getSignedManufacturer", "RemoteException AILDL Service bind KO =>" + e.toString());
            return "";
        } catch (NullPointerException ex) {
            Trace.e("AddonDefault.java", "getSignedManufacturer", "NullPointerException AILDL  Service bind KO =>" + ex.toString());
            bindToService(mContext);
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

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
     * The flag chooses between the two remote entry points. None of the failure branches requests
     * a rebind, so an unbound service just yields false.
     */
    private boolean setAdministrator(boolean bWaitForResult) {
        try {
            if (bWaitForResult){
                Trace.i("AddonDefault.java", "setAdministrator", "call setAdministratorAndWaitForResult" );
                return mIRemoteService.setAdministratorAndWaitForResult();

            }
            else{
                Trace.i("AddonDefault.java", "setAdministrator", "call setAdministrator" );
                return mIRemoteService.setAdministrator();
            }
        } catch (RemoteException e) {
            Trace.e("AddonDefault.java", "setAdministrator", "Service bind KO =>" + e.toString());
            return false;
        } catch (NullPointerException ex) {
            Trace.e("AddonDefault.java", "setAdministrator", "Service bind NullPointerException KO =>" + ex.toString());
            return false;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    public List<String> launchCommand(String commandToRun, String password, long timeOut) {
        // Command execution is gated on the addon package's versionCode. Example: an addon with
        // versionCode 3 reaches the service, while versionCode 2 returns null without any remote
        // call.
        PackageManager pm = mContext.getPackageManager();
        List<String> result = null;
        int versionCode;
        int versionCodeMini = 3;
        try {
            // Fails when the package cannot be resolved. The catch below then assigns the default
            // code.
            PackageInfo pinfo = pm.getPackageInfo(getConstructorAddonInstalled(mContext), 0);
            versionCode = pinfo.versionCode;
        } catch (Exception e) {
            // Default versionCode
            versionCode = 2;
        }
        if (versionCode >= versionCodeMini) {
            try {
                // result is assigned before the log line, so if logging throws, the list from the
                // service is still returned.
                result = mIRemoteService.launchCommand(commandToRun, password, timeOut);
                // An empty list makes get(0) throw, and the generic catch keeps the list. A null
                // list raises NullPointerException, which shares the unbound-service branch and so
                // also requests a rebind.
                Log.d("addonmanager", "Service bind OK =>" + result.get(0));
            } catch (RemoteException e) {
                Log.e("addonmanager", "Service bind KO =>" + e.toString());
                e.printStackTrace();
            } catch (NullPointerException ex) {
                bindToService(mContext);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public boolean enableKioskMode(String mPackage) {
        boolean res = false;
        try {
            res = mIRemoteService.enableKioskMode(mPackage);
            Log.d("addonmanager", "enableKioskMode LAUNCHER Service bind OK =>" + res);
        } catch (RemoteException e) {
            Log.e("addonmanager", "Service LAUNCHER bind KO =>" + e.toString());
            e.printStackTrace();
        } catch (NullPointerException ex) {
            bindToService(mContext);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return res;
    }

    @Override
    public boolean disableKioskMode() {
        boolean res = false;
        try {
            res = mIRemoteService.disableKioskMode();
            Log.d("addonmanager", "disableKioskMode LAUNCHER Service bind OK =>" + res);
        } catch (RemoteException e) {
            Log.e("addonmanager", "Service DISABLE LAUNCHER bind KO =>" + e.toString());
            e.printStackTrace();
        } catch (NullPointerException ex) {
            bindToService(mContext);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return res;
    }

    @Override
    public boolean allowStatusBarExpansion(boolean enable) {
        boolean res = false;
        try {
            res = mIRemoteService.allowStatusBarExpansion(enable);
            return res;
        } catch (RemoteException e) {
            Log.e("addonmanager", "Service DISABLE LAUNCHER bind KO =>" + e.toString());
            e.printStackTrace();
        } catch (NullPointerException ex) {
            bindToService(mContext);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }

    @Override
    public boolean disableApplication(String packageName) {
        boolean res = false;
        try {

            // Example: packageName com.example.app gives the command pm disable 'com.example.app'.
            String commandToRun = "pm disable " + shellQuote(packageName);
            List<String> result = mIRemoteService.launchCommand(commandToRun, "", -1);
            // Success needs a non-null, non-empty output whose first line equals "1", ignoring
            // case. Any other shape leaves res false.
            if ((result != null) && (!result.isEmpty())) {
                if (result.get(0).equalsIgnoreCase("1")) {
                    res = true;
                } else {
                    res = false;
                }
            }
            Log.d("addonmanager", "AddonDefault disableApplication Service bind OK =>" + res);
        } catch (RemoteException e) {
            Log.e("addonmanager", "Service bind KO =>" + e.toString());
            e.printStackTrace();
        } catch (NullPointerException ex) {
            bindToService(mContext);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }

    @Override
    public boolean enableApplication(String packageName) {
        boolean res = false;
        try {

            // Same flow as disableApplication with pm enable. Only a first output line of "1"
            // counts as success.
            String commandToRun = "pm enable " + shellQuote(packageName);
            List<String> result = mIRemoteService.launchCommand(commandToRun, "", -1);
            if ((result != null) && (!result.isEmpty())) {
                if (result.get(0).equalsIgnoreCase("1")) {
                    res = true;
                } else {
                    res = false;
                }
            }
            Log.d("addonmanager", "AddonDefault enableApplication Service bind OK =>" + res);
        } catch (RemoteException e) {
            Log.e("addonmanager", "Service bind KO =>" + e.toString());
            e.printStackTrace();
        } catch (NullPointerException ex) {
            bindToService(mContext);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }

    @Override
    public boolean clearApplicationUserData(String packageName) {
        boolean res = false;
        try {

            // Wipes the package's data through pm clear. The result is read the same way as the
            // other pm helpers.
            String commandToRun = "pm clear " + shellQuote(packageName);
            List<String> result = mIRemoteService.launchCommand(commandToRun, "", -1);
            if ((result != null) && (!result.isEmpty())) {
                if (result.get(0).equalsIgnoreCase("1")) {
                    res = true;
                } else {
                    res = false;
                }
            }
            Log.d("addonmanager", "AddonDefault clearApplicationUserData Service bind OK =>" + res);
        } catch (RemoteException e) {
            Log.e("addonmanager", "Service bind KO =>" + e.toString());
            e.printStackTrace();
        } catch (NullPointerException ex) {
            bindToService(mContext);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }

    @Override
    public boolean ignoreBatteryOptimizations(String packageName) {
        boolean res = false;
        try {

            // The plus sign goes inside the quotes with the package name. Example: com.example.app
            // gives dumpsys deviceidle whitelist '+com.example.app'.
            String commandToRun = "dumpsys deviceidle whitelist " + shellQuote("+" + packageName);
            mIRemoteService.launchCommand(commandToRun, "", -1);
            // Success here means only that the remote call returned. The command output is never
            // inspected.
            res = true;
            Log.d("addonmanager", "AddonDefault ignoreBatteryOptimizations Service bind OK =>" + res);
        } catch (RemoteException e) {
            Log.e("addonmanager", "AddonDefault ignoreBatteryOptimizations Service bind KO =>" + e.toString());
            e.printStackTrace();
        } catch (NullPointerException ex) {
            bindToService(mContext);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }

    @Override
    public boolean setDeviceAdministrator(String packageName, String receiver) {
        boolean res = false;
        try {
            // Package and receiver are quoted together as one argument. Example: com.example.app
            // and .AdminReceiver give 'com.example.app/.AdminReceiver'. This call passes 1 as
            // timeOut, where the pm helpers pass -1.
            String commandToRun = "dpm set-active-admin --user current " + shellQuote(packageName + "/" + receiver);
            List<String> result = mIRemoteService.launchCommand(commandToRun, "", 1);
            if ((result != null) && (!result.isEmpty())) {
                if (result.get(0).equalsIgnoreCase("1")) {
                    res = true;
                } else {
                    res = false;
                }
            }
            Log.d("addonmanager", "AddonDefault setDeviceAdministrator Service bind OK =>" + res);
        } catch (RemoteException e) {
            Log.e("addonmanager", "AddonDefault setDeviceAdministrator Service bind KO =>" + e.toString());
            e.printStackTrace();
        } catch (NullPointerException ex) {
            bindToService(mContext);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }

    @Override
    public boolean setDataAccessPermission(String packageName, String receiver) {
        boolean res = false;
        try {
            // Grants the get_usage_stats app-op to the quoted package. Success is a first output
            // line of "1".
            String commandToRun = "appops set " + shellQuote(packageName) + " android:get_usage_stats allow";
            List<String> result = mIRemoteService.launchCommand(commandToRun, "", 1);
            if ((result != null) && (!result.isEmpty())) {
                if (result.get(0).equalsIgnoreCase("1")) {
                    res = true;
                } else {
                    res = false;
                }
            }
            Log.d("addonmanager", "AddonDefault setDataAccessPermission Service bind OK =>" + res);
        } catch (RemoteException e) {
            Log.e("addonmanager", "AddonDefault setDataAccessPermission Service bind KO =>" + e.toString());
            e.printStackTrace();
        } catch (NullPointerException ex) {
            bindToService(mContext);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }

    @Override
    public boolean setOverlayPermission(String packageName, String receiver) {
        boolean res = false;
        try {
            // Sets the SYSTEM_ALERT_WINDOW app-op to allow for the quoted package, with the same
            // "1" check on the first line.
            String commandToRun = "appops set " + shellQuote(packageName) + " SYSTEM_ALERT_WINDOW allow";
            List<String> result = mIRemoteService.launchCommand(commandToRun, "", 1);
            if ((result != null) && (!result.isEmpty())) {
                if (result.get(0).equalsIgnoreCase("1")) {
                    res = true;
                } else {
                    res = false;
                }
            }
            Log.d("addonmanager", "AddonDefault setOverlayPermission Service bind OK =>" + res);
        } catch (RemoteException e) {
            Log.e("addonmanager", "AddonDefault setOverlayPermission Service bind KO =>" + e.toString());
            e.printStackTrace();
        } catch (NullPointerException ex) {
            bindToService(mContext);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }

    @Override
    public boolean setManageExternalStoragePermission(String packageName, String unknow) {
        boolean res = false;
        try {
            // Same app-op pattern applied to MANAGE_EXTERNAL_STORAGE.
            String commandToRun = "appops set " + shellQuote(packageName) + " MANAGE_EXTERNAL_STORAGE allow";
            List<String> result = mIRemoteService.launchCommand(commandToRun, "", 1);
            if ((result != null) && (!result.isEmpty())) {
                if (result.get(0).equalsIgnoreCase("1")) {
                    res = true;
                } else {
                    res = false;
                }
            }
            Log.d("addonmanager", "AddonDefault setManageExternalStoragePermission Service bind OK =>" + res);
        } catch (RemoteException e) {
            Log.e("addonmanager", "AddonDefault setManageExternalStoragePermission Service bind KO =>" + e.toString());
            e.printStackTrace();
        } catch (NullPointerException ex) {
            bindToService(mContext);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }

    @Override
    public int getCpuUsage() {

        List<String> output = null;
        int result = 0;
        try {
            // The pipeline takes the last line of dumpsys cpuinfo, cuts it at the first percent
            // sign, rounds the number to an integer and exits with it. Example: a line starting
            // "12.7% TOTAL" gives 12.7, printf rounds it to 13, and the shell exits with status
            // 13.
            output = mIRemoteService.launchCommand("dumpsys cpuinfo | tail -1 | sed 's/%.*$//' | { read total ; result=$(printf \"%.*f\\n\" 0 $total) ; exit $result; }", "", 1);
            if ((output != null) && output.size() > 1) {
                // Reads the second element of the output list, not the first. A non-numeric value
                // throws NumberFormatException, which the generic catch logs, leaving result at 0.
                result = Integer.valueOf(output.get(1));
            }
            Log.d("addonmanager", "AddonDefault getCpuUsage Service bind OK =>" + result);

        } catch (RemoteException e) {
            Log.e("addonmanager", "AddonDefault getCpuUsage Service bind KO =>" + e.getMessage());
        } catch (NullPointerException ex) {
            Log.e("addonmanager", "AddonDefault getCpuUsage ServiceNullPointerException " + ex.getMessage());
            bindToService(mContext);
        } catch (Exception ex) {
            Log.e("addonmanager", "AddonDefault getCpuUsage Exception " + ex.getMessage());
        }
        return result;
    }

    /**
     * Wraps the value in single quotes and replaces each embedded quote with '\'' (close, escaped
     * quote, reopen). Example: ab'c becomes 'ab'\''c'. String.valueOf turns null into the word
     * null, so a null argument becomes 'null'.
     */
    private static String shellQuote(String value) {
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

}
