/*
 * Wraps a vendor enterprise device-management API in static helpers. Each helper returns a success
 * flag and turns exceptions into trace logs. Most helpers first ask EnterpriseSupport whether the
 * feature exists. They then build a DevicePolicies or Configuration object and a ComponentName for
 * AddonDeviceAdminReceiver, which is the admin identity in every call. Install and uninstall also
 * pass a certificate path, made by copying a bundled certificate asset into the app's files
 * directory and parsing it. Install first copies the APK into that same directory and deletes the
 * copy from the installer callback. Mobile data falls back to AddonSonyDataReceiver when the
 * direct call does not succeed.
 */
package com.almevel.addon.sony;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.velnenor.enterprise.Configuration;
import com.velnenor.enterprise.DevicePolicies;
import com.velnenor.enterprise.InstallObserver;
import com.velnenor.enterprise.UninstallObserver;
import com.velnenor.enterprise.apninfo.ApnInfo;
import com.velnenor.enterprise.support.EnterpriseSupport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertPath;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddonSony
{

    /**
     * Tag used only by the android Log calls in the certificate helpers; every other message goes
     * through AddonDeviceAdminActivity.Trace.
     */
    static private final String TAG = "AddonSony";

    /**
     * Matches the manufacturer string as a case-insensitive substring, so "Sony", "SONY" or "Sony
     * Mobile" all give true. The context argument is never read.
     */
    static public Boolean isSony(Context ctx)
    {
        Boolean res = false;
        // Locale.ENGLISH keeps the lowercasing independent of the device's current locale.
        if (Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("sony"))
        {
            res = true;
        }
        AddonDeviceAdminActivity.Trace.i("AddonSony.java", "AddonSony", " isSony=" + res);
        return res;
    }

    /**
     * Passing true disables both USB debugging and USB mass storage, and false re-enables both.
     * The result is true only when both features are reported as supported and both setters return
     * without throwing. If the second setter throws after the first succeeded, the debugging
     * change stays applied although false is returned.
     */
    public static Boolean setBlockUSB(Context ctx, Boolean enable)
    {
        Boolean result = false;
        Boolean isSupported = false;
        if ((EnterpriseSupport.isFeatureSupported(EnterpriseSupport.Feature.DISABLE_USB_DEBUGGING))
                && EnterpriseSupport.isFeatureSupported(EnterpriseSupport.Feature.DISABLE_USB_MASS_STORAGE))
        {

            try
            {
                DevicePolicies policies = new DevicePolicies(ctx);
                ComponentName deviceAdmin = new ComponentName(ctx, AddonDeviceAdminReceiver.class);

                policies.setUsbDebuggingDisabled(deviceAdmin, enable);
                policies.setUsbMassStorageDisabled(deviceAdmin, enable);
                result = true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                AddonDeviceAdminActivity.Trace.e("AddonSony.java", "AddonSony", " Exception in BlockUSB " + e.getMessage());
            }
        }
        else
        {
            AddonDeviceAdminActivity.Trace.e("AddonSony.java", "AddonSony", " Error in BlockUSB isFeatureSupported failed ");
        }
        return result;
    }

    /**
     * Installs an APK given by file path. It returns true when installPackage returns a
     * non-negative code; the outcome of the install itself only reaches the observer's log line.
     * The certificate path is built before the feature check. If loading it failed it is null, and
     * that null is passed on to installPackage unchanged.
     */
    public static Boolean installApplication(String apkName, Context ctx)
    {

        Boolean result = false;
        AddonDeviceAdminActivity.Trace.i("AddonSony.java", "AddonSony", " in installApplication START apkName= " + apkName);
        // Only the last path segment is kept, so "/sdcard/dl/app.apk" is copied as app.apk into
        // this app's files directory, replacing any earlier copy with that name.
        File apkFile = new File(apkName);
        String destinationFileName = apkFile.getName();
        String fileName = "";

        CertPath certPath = getCert(ctx);
        AddonDeviceAdminActivity.Trace.i("AddonSony.java", "AddonSony", " in installApplication START certPath=" + certPath);

        if (EnterpriseSupport.isFeatureSupported(EnterpriseSupport.Feature.INSTALL_UNINSTALL_APPLICATION))
        {
            try
            {
                Configuration configuration = new Configuration(ctx);
                ComponentName deviceAdmin = new ComponentName(ctx, AddonDeviceAdminReceiver.class);

                try
                {
                    AddonDeviceAdminActivity.Trace.i("AddonSony.java", "AddonSony", " in installApplication START copy(" + apkName + "," + fileName);
                    // The install is fed this private copy rather than the caller's path. A copy
                    // failure returns false before any install is attempted.
                    fileName = copy(ctx, apkFile, destinationFileName);
                    AddonDeviceAdminActivity.Trace.i("AddonSony.java", "AddonSony", " in installApplication START copy(" + apkName + ","
                            + fileName);
                    AddonDeviceAdminActivity.Trace.i("AddonSony.java", "AddonSony", " in installApplication START copy(" + fileName + ")= "
                            + new File(fileName).exists());

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    AddonDeviceAdminActivity.Trace.e("AddonSony.java", "AddonSony", " ERROR in installApplication copy failed " + e.getMessage());
                    return result;
                }

                // A final local is needed so the anonymous observer can capture the copy's path.
                final String apkPath = fileName;

                // Logs the result of the installation and deletes the copied apk once it is done.
                InstallObserver observer = new InstallObserver()
                {

                    @Override
                    public void onPackageInstalled(String packageName, int returnCode, String msg)
                    {
                        AddonDeviceAdminActivity.Trace.i("AddonSony.java", "AddonSony", " in installApplication START  " + packageName
                                + " done(ret = " + returnCode + "(" + msg + ")) appPath=" + apkPath);
                        // The copy is removed only here, in the installer's callback, so it stays
                        // in place until this callback runs.
                        new File(apkPath).delete();
                    }
                };
                //Silent install a package
                int ret = configuration.installPackage(deviceAdmin, false, Uri.fromFile(new File(fileName)), observer, certPath);
                // Negative codes are refusals. -1, -2 and -3 get named log messages, and any other
                // negative value is logged with its raw number; all of them leave the result
                // false.
                if (ret >= 0)
                {
                    result = true;
                }
                else if (ret == -1)
                {
                    AddonDeviceAdminActivity.Trace.e("AddonSony.java", "AddonSony", " ERROR in installApplication"
                            + " INSTALL_PACKAGE_REQUEST_REFUSE_UNKNOWN ");
                }
                else if (ret == -2)
                {
                    AddonDeviceAdminActivity.Trace.e("AddonSony.java", "AddonSony", " ERROR in installApplication"
                            + " INSTALL_PACKAGE_REQUEST_REFUSE_INVALID_PATH ");
                }
                else if (ret == -3)
                {
                    AddonDeviceAdminActivity.Trace.e("AddonSony.java", "AddonSony", " ERROR in installApplication"
                            + " INSTALL_PACKAGE_REQUEST_REFUSE_INVALID_PERMISSION not 664");
                }
                else
                {
                    AddonDeviceAdminActivity.Trace.e("AddonSony.java", "AddonSony", " ERROR in installApplication"
                            + " INSTALL PACKAGE REQUEST REFUSE UNKNOWN : " + ret);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                AddonDeviceAdminActivity.Trace.e("AddonSony.java", "AddonSony", " Exception in installApplication " + e.getMessage());
            }
        }
        else
        {
            AddonDeviceAdminActivity.Trace.e("AddonSony.java", "AddonSony", " Error in installApplication isFeatureSupported failed ");
        }
        return result;

    }

    /**
     * Builds a one-certificate CertPath from the bundled asset. The asset is first copied to the
     * files directory, then read back from that path and parsed as X.509. Any failure is logged
     * and yields null rather than an exception.
     */
    private static CertPath getCert(Context context)
    {
        // The path comes back even if copying the asset failed, so such a failure only shows up
        // below as an exception from FileInputStream or the parser.
        String installCertPath = makeAssetWorldReadable(context, "mdm_silent_install_almevel.cer");
        AddonDeviceAdminActivity.Trace.i("AddonSony.java", "AddonSony", " in installApplication START installCertPath=" + installCertPath);

        FileInputStream certInputStream = null;
        CertPath certPath = null;

        try
        {
            ArrayList<X509Certificate> certList = new ArrayList<X509Certificate>();
            // Open file to read certificate
            certInputStream = new FileInputStream(installCertPath);
            // Create certificate
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) certFactory.generateCertificate(certInputStream);
            certList.add(cert);

            // Built from a single-element list, the path's only entry is the bundled certificate.
            certPath = certFactory.generateCertPath(certList);

        }
        catch (Exception e)
        {
            Log.e(TAG, "Can't get certificate", e);
        }
        finally
        {
            // Closing in finally releases the file even when parsing threw.
            if (certInputStream != null)
            {
                try
                {
                    certInputStream.close();
                }
                catch (IOException e)
                {
                    Log.e(TAG, "Failed to close inputstream", e);
                }
            }
        }

        return certPath;
    }

    /**
     * Copies an asset byte for byte into the app's files directory under the same name,
     * overwriting any earlier copy, and returns the absolute path of that copy. The path is
     * returned even when opening or copying failed, so callers learn of a failure only when they
     * open the file.
     */
    private static String makeAssetWorldReadable(Context context, String assetName)
    {
        InputStream input = null;
        FileOutputStream output = null;

        final int BUFFER_SIZE = 8192;
        byte[] buffer = new byte[BUFFER_SIZE];
        try
        {
            input = context.getAssets().open(assetName);
            output = context.openFileOutput(assetName, Context.MODE_WORLD_READABLE);

            int length;
            // read returns -1 at end of stream. It cannot return 0 here because the buffer is
            // non-empty, so this >= 0 test ends the loop the same way as the > 0 test in copy.
            while ((length = input.read(buffer)) >= 0)
            {
                output.write(buffer, 0, length);
            }
            output.flush();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            AddonDeviceAdminActivity.Trace.e("AddonSony.java", "AddonSony", " in installApplication START Failed to create apk");
        }
        finally
        {
            // Each stream is closed in its own try, so a failure closing the input still lets the
            // output be closed.
            if (input != null)
            {
                try
                {
                    input.close();
                }
                catch (IOException e)
                {
                    Log.e(TAG, "Failed to close inputstream", e);
                }
            }
            if (output != null)
            {
                try
                {
                    output.close();
                }
                catch (IOException e)
                {
                    Log.e(TAG, "Failed to close outputstream", e);
                }
            }
        }

        return context.getFilesDir().getAbsolutePath() + File.separator + assetName;
    }

    /**
     * Copies sourceFile into the files directory as destinationFileName and returns its absolute
     * path. Unlike makeAssetWorldReadable, it lets IOException propagate, and installApplication
     * relies on that to abort. Try-with-resources closes both streams even when a read or write
     * throws.
     */
    private static String copy(Context ctx, File sourceFile, String destinationFileName) throws IOException
    {
        try (InputStream apkInputStream = new FileInputStream(sourceFile);
             FileOutputStream apkOutputStream = ctx.openFileOutput(destinationFileName, Context.MODE_WORLD_READABLE))
        {
            int length;
            byte[] buffer = new byte[1024];
            while ((length = apkInputStream.read(buffer)) > 0)
            {
                apkOutputStream.write(buffer, 0, length);
            }
        }

        return ctx.getFilesDir().getAbsolutePath() + File.separator + destinationFileName;
    }

    /**
     * Requests removal of packageName using the same admin identity and certificate path as
     * installApplication. It returns true when uninstallPackage returns a non-negative code. Only
     * -1 gets a named log message; every other negative value is logged with its raw number.
     */
    public static Boolean uninstallApplication(String packageName, Context ctx)
    {
        Boolean result = false;
        CertPath certPath = getCert(ctx);

        if (EnterpriseSupport.isFeatureSupported(EnterpriseSupport.Feature.INSTALL_UNINSTALL_APPLICATION))
        {
            try
            {
                Configuration configuration = new Configuration(ctx);
                ComponentName deviceAdmin = new ComponentName(ctx, AddonDeviceAdminReceiver.class);
                UninstallObserver observer = new UninstallObserver();
                int ret = configuration.uninstallPackage(deviceAdmin, false, packageName, false, observer, certPath);
                if (ret >= 0)
                {
                    result = true;
                }
                else if (ret == -1)
                {
                    AddonDeviceAdminActivity.Trace.e("AddonSony.java", "AddonSony", " ERROR in uninstallApplication"
                            + " INSTALL_PACKAGE_REQUEST_REFUSE_UNKNOWN ");
                }
                else
                {
                    AddonDeviceAdminActivity.Trace.e("AddonSony.java", "AddonSony", " ERROR in uninstallApplication"
                            + " INSTALL PACKAGE REQUEST REFUSE UNKNOWN : " + ret);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                AddonDeviceAdminActivity.Trace.e("AddonSony.java", "AddonSony", " Exception in uninstallApplication "
                        + e.getMessage());
            }
        }
        else
        {
            AddonDeviceAdminActivity.Trace.e("AddonSony.java", "AddonSony", " Error in uninstallApplication isFeatureSupported failed ");
        }
        return result;
    }

    /**
     * Removes one package from the list chosen by operationType, then queries that list again.
     * True means the package is not listed afterwards, which also holds when it was never listed.
     * Missing support, a SecurityException or any other exception gives false.
     */
    public static boolean removeApplicationsFromList(String packageName, Context ctx, int operationType)
    {
        Boolean result = false;
        boolean isSupported = false;
        isSupported = EnterpriseSupport.isFeatureSupported(EnterpriseSupport.Feature.BLACK_AND_WHITE_LIST);
        if (isSupported)
        {
            try
            {
                DevicePolicies policies = new DevicePolicies(ctx);
                String[] packages = new String[1];
                packages[0] = packageName;

                ComponentName deviceAdmin = new ComponentName(ctx, AddonDeviceAdminReceiver.class);
                policies.removeApplicationsFromList(deviceAdmin, packages, operationType);
                // Success is judged from the policy's state after the call, not from the remove
                // call itself.
                result = policies.isApplicationListed(deviceAdmin, packageName, operationType) == false;
            }
            catch (SecurityException e)
            {
                AddonDeviceAdminActivity.Trace.e("AddonSony", "removeApplicationsFromList", "[MANAGE_APP] SecurityException packageName="
                        + packageName);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                AddonDeviceAdminActivity.Trace.e("AddonSony", "removeApplicationsFromList", "[MANAGE_APP] Exception packageName="
                        + packageName);
            }
        }
        else
        {
            AddonDeviceAdminActivity.Trace.e("AddonSony", "removeApplicationsFromList", "[MANAGE_APP] NOT SUPPORTED");
        }
        AddonDeviceAdminActivity.Trace.d("AddonSony", "removeApplicationsFromList", "[MANAGE_APP]  packageName=" + packageName + " result="
                + result);
        return result;
    }

    /**
     * Triggers a device reboot after clearing any reboot-and-shutdown block, so that block does
     * not stand in the way of the reboot call. The block is not restored afterwards. The result is
     * whatever policies.reboot reports, or false when an exception was caught.
     */
    public static boolean reboot(Context ctx)
    {
        Boolean isRebootDisabled = false;
        Boolean result = false;

        try
        {
            ComponentName deviceAdmin = new ComponentName(ctx, AddonDeviceAdminReceiver.class);
            DevicePolicies policies = new DevicePolicies(ctx);

            isRebootDisabled = policies.isRebootAndShutdownDisabled(deviceAdmin);
            if (isRebootDisabled)
            {
                AddonDeviceAdminActivity.Trace.d("AddonSony", "reboot", "isRebootAndShutdownDisabled is true, setting it false");
                policies.setRebootAndShutdownDisabled(deviceAdmin, false);
            }
            else
            {
                AddonDeviceAdminActivity.Trace.d("AddonSony", "reboot", "isRebootAndShutdownDisabled is false");
            }

            result = policies.reboot();

        }
        catch (SecurityException e)
        {
            e.printStackTrace();
            AddonDeviceAdminActivity.Trace.e("AddonSony", "reboot", "SecurityException");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            AddonDeviceAdminActivity.Trace.e("AddonSony", "reboot", "Exception");
        }
        AddonDeviceAdminActivity.Trace.d("AddonSony", "reboot", "result=" + result);
        return result;
    }

    /**
     * Adds one package to the list chosen by operationType and returns whether a follow-up
     * isApplicationListed query finds it there. Adding an already listed package therefore also
     * returns true. Missing support, a SecurityException or any other exception gives false.
     */
    public static boolean addApplicationsToList(String packageName, Context ctx, int operationType)
    {
        boolean result = false;
        boolean isSupported = false;
        isSupported = EnterpriseSupport.isFeatureSupported(EnterpriseSupport.Feature.BLACK_AND_WHITE_LIST);
        if (isSupported)
        {
            try
            {
                DevicePolicies policies = new DevicePolicies(ctx);

                String packages[] = new String[1];
                packages[0] = packageName;

                ComponentName deviceAdmin = new ComponentName(ctx, AddonDeviceAdminReceiver.class);
                policies.addApplicationsToList(deviceAdmin, packages, operationType);
                result = policies.isApplicationListed(deviceAdmin, packageName, operationType);
            }
            catch (SecurityException e)
            {
                AddonDeviceAdminActivity.Trace.e("AddonSony", "addApplicationsToList", "[MANAGE_APP] SecurityException packageName=" + packageName);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                AddonDeviceAdminActivity.Trace.e("AddonSony", "addApplicationsToList", "[MANAGE_APP] Exception packageName=" + packageName);
            }
        }
        else
        {
            AddonDeviceAdminActivity.Trace.e("AddonSony", "addApplicationsToList", "[MANAGE_APP] NOT SUPPORTED");
        }
        AddonDeviceAdminActivity.Trace.d("AddonSony", "addApplicationsToList", "[MANAGE_APP] packageName=" + packageName + " result=" + result);
        return result;
    }

    /**
     * Tries the direct Configuration call first. If the feature is unsupported or the call throws,
     * it falls back to AddonSonyDataReceiver, which broadcasts a request and may block the calling
     * thread for about two seconds while it waits.
     */
    public static boolean setDataEnabled(Context context, boolean enabled)
    {
        boolean result = false;

        AddonDeviceAdminActivity.Trace.d("AddonSony", "setDataEnabled", "setDataEnabled value =" + enabled);

        try
        {

            boolean isSupported = false;
            isSupported = EnterpriseSupport.isFeatureSupported(EnterpriseSupport.Feature.SET_MOBILE_DATA_STATUS);
            if (isSupported)
            {
                Configuration configuration = new Configuration(context);
                configuration.setMobileDataStatus(enabled);
                result = true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            AddonDeviceAdminActivity.Trace.d("AddonSony", "setDataEnabled", "setDataEnabled error =" + e.getMessage());
        }
        // result is still false both when the feature was missing and when setMobileDataStatus
        // threw, so either case takes the broadcast route.
        if (result == false)
            result = AddonSonyDataReceiver.setDataEnabled(context, enabled);

        return result;
    }

    /**
     * Returns one field of the currently active APN as a string, and never returns null. A null
     * field or context, an unknown field name, a negative active id, no matching APN or any
     * exception all give an empty string. Field names are matched case-sensitively: for example,
     * field "mcc" with active id 3 returns getMcc() of the list entry whose id is 3.
     */
    public static String getDefaultAccesPoint(Context context, String field)
    {
        String res = null;
        if ((field != null) && (context != null))
        {
            try
            {
                Configuration configuration = new Configuration(context);
                ComponentName dAdminName = new ComponentName(context, AddonDeviceAdminReceiver.class);

                AddonDeviceAdminActivity.Trace.d("AddonSony", "getDefaultAccesPoint", " [APN]  configuration + "
                        + configuration.toString());

                // The CONTROL_APN support check only picks a log line; the lookup below runs
                // either way.
                if (EnterpriseSupport.isFeatureSupported(EnterpriseSupport.Feature.CONTROL_APN))
                {
                    AddonDeviceAdminActivity.Trace.d("AddonSony", "getDefaultAccesPoint", " [APN]  CONTROL_APN+ ");
                }
                else
                {
                    AddonDeviceAdminActivity.Trace.d("AddonSony", "getDefaultAccesPoint", " [APN]  CONTROL_APN NOT ");
                }

                AddonDeviceAdminActivity.Trace.i("AddonSony", "getDefaultAccesPoint", " [APN] " + configuration.isApnLocked());

                List<ApnInfo> apnList = configuration.getApnList();
                int apnId = configuration.getActiveApnId();

                // A negative active id, or a null or empty list, is treated as having no active
                // APN.
                if ((apnId >= 0) && (apnList != null) && (apnList.size() != 0))
                {
                    for (ApnInfo apn : apnList)
                    {
                        // The first entry whose id equals the active id wins, and the break below
                        // stops any further scanning.
                        if (apn.getId() == apnId)
                        {
                            if (field.equals("apn"))
                            {
                                res = apn.getApn();
                            }
                            else if (field.equals("authtype"))
                            {
                                res = apn.getAuthType();
                            }
                            else if (field.equals("mcc"))
                            {
                                res = apn.getMcc();
                            }
                            else if (field.equals("mmsc"))
                            {
                                res = apn.getMmsc();
                            }
                            else if (field.equals("mmsport"))
                            {
                                res = apn.getMmsport();
                            }
                            else if (field.equals("mmsproxy"))
                            {
                                res = apn.getMmsproxy();
                            }
                            else if (field.equals("mnc"))
                            {
                                res = apn.getMnc();
                            }
                            else if (field.equals("name"))
                            {
                                res = apn.getName();
                            }
                            else if (field.equals("password"))
                            {
                                res = apn.getPassword();
                            }
                            else if (field.equals("port"))
                            {
                                res = apn.getPort();
                            }
                            else if (field.equals("proxy"))
                            {
                                res = apn.getProxy();
                            }
                            else if (field.equals("server"))
                            {
                                res = apn.getServer();
                            }
                            else if (field.equals("type"))
                            {
                                res = apn.getType();
                            }
                            else if (field.equals("user"))
                            {
                                res = apn.getUser();
                            }
                            else
                            {
                                res = "";
                                AddonDeviceAdminActivity.Trace.w("AddonSony", "getDefaultAccesPoint", " [APN] field error: " + field);
                            }
                            break;
                        }
                    }
                }
                else
                {
                    AddonDeviceAdminActivity.Trace.e("AddonSony", "getDefaultAccesPoint", "[APN] apnId or apns null");
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                AddonDeviceAdminActivity.Trace.e("AddonSony", "getDefaultAccesPoint", "[APN] Exception");
            }
        }
        else
        {
            res = "";
            AddonDeviceAdminActivity.Trace.w("AddonSony", "getDefaultAccesPoint", " [APN] field or cp,taxt null");
        }
        // Covers a getter returning null, no matching id and the exception path, so callers always
        // receive a non-null string.
        if (res == null)
            res = "";
        AddonDeviceAdminActivity.Trace.i("AddonSony", "getDefaultAccesPoint", " [APN] field=" + field + " result= " + res);
        return res;
    }

}
