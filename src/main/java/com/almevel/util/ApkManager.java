/*
 * Package-manager helpers for reading the label, version and icon of an APK file, querying
 * installed or running packages, building a launcher intent, and checking whether a binder caller
 * is signed with one of a fixed set of signatures. Archive queries go through
 * getPackageArchiveInfo, which returns null for a file it cannot parse, and each helper turns that
 * into an empty string, null or -1. checkRemoteAuthorised identifies its caller through
 * Binder.getCallingUid, so it must run while handling an incoming binder call.
 */
package com.almevel.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.almevel.mediacontact_shared_files.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ApkManager {

	//--------------------------------------------------------------------------------------
	// get apk package name
	//--------------------------------------------------------------------------------------
	public static String getApkPackageName(Context context, String apkFile)
	{
		// Returns an empty string, not null, when the archive cannot be parsed.
		String result = "";
		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo = pm.getPackageArchiveInfo(apkFile, 0);
		if (packageInfo != null)
		{
			ApplicationInfo appInfo = packageInfo.applicationInfo;
			if(appInfo != null)
    		{
				result = appInfo.packageName;
    		}
		}
		return result;
	}
	
	//--------------------------------------------------------------------------------------
	// get apk package description (name + version + package name)
	//--------------------------------------------------------------------------------------
	public static String getApkPackageDescription(Context context, String apkFile)
	{
		String result = "";
		PackageManager pm = context.getPackageManager(); 
		PackageInfo packageInfo = pm.getPackageArchiveInfo(apkFile, 0);
		if (packageInfo != null)
		{
			ApplicationInfo appInfo = packageInfo.applicationInfo;
			if(appInfo != null)
    		{
    			// Pointing sourceDir and publicSourceDir at the archive lets getApplicationLabel
    			// load resources from the uninstalled file instead of falling back to the package
    			// name.
    			appInfo.sourceDir = apkFile; 
    			appInfo.publicSourceDir = apkFile;
    			// The result is the label, the versionName, then the package name in parentheses,
    			// as in "Viewer 1.2 (org.example.viewer)". A missing versionName prints as "null".
    			result = pm.getApplicationLabel(appInfo) + " " + packageInfo.versionName + " (" + appInfo.packageName + ")";
    		}
		}
		return result;
	}
	
	//--------------------------------------------------------------------------------------
	// get apk package label (name)
	//--------------------------------------------------------------------------------------
	public static String getApkPackageLabel(Context context, String apkFile)
	{
		String result = "";
		PackageManager pm = context.getPackageManager(); 
		PackageInfo packageInfo = pm.getPackageArchiveInfo(apkFile, 0);
		if (packageInfo != null)
		{
			ApplicationInfo appInfo = packageInfo.applicationInfo;
			if(appInfo != null)
    		{
    			appInfo.sourceDir = apkFile; 
    			appInfo.publicSourceDir = apkFile;
    			result = pm.getApplicationLabel(appInfo).toString();
    		}
		}
		return result;
	}
	
	//--------------------------------------------------------------------------------------
	// get apk icon
	//--------------------------------------------------------------------------------------
	public static Drawable getApkIcon(Context context, String apkFile)
	{
		Drawable icon = null;
		PackageManager pm = context.getPackageManager(); 
		PackageInfo packageInfo = pm.getPackageArchiveInfo(apkFile, 0);
		if (packageInfo != null)
		{
			packageInfo.applicationInfo.sourceDir = apkFile;
			packageInfo.applicationInfo.publicSourceDir = apkFile;
			ApplicationInfo appInfo = packageInfo.applicationInfo;
			if(appInfo != null)
    		{
				// loadIcon reads from the archive through the paths set just above.
				icon = appInfo.loadIcon(pm);
    		}
		}
		return icon;
	}
	
	//--------------------------------------------------------------------------------------
	//get apk version code from package name
	//--------------------------------------------------------------------------------------
	public static int getPackageVersionCode(final Context context, final String packageName)
	{
		try
		{
		    PackageInfo pinfo = context.getPackageManager().getPackageInfo(packageName, 0);
		    // Returns 0 for an uninstalled package, while getApkVersionCode uses -1 for an
		    // unreadable file, so callers comparing the two must handle both values.
		    return pinfo.versionCode;
		}
		catch (PackageManager.NameNotFoundException e2){}
		return 0;
	}
	
	
	//--------------------------------------------------------------------------------------
	// Get apk version code from apk file
	//--------------------------------------------------------------------------------------
	public static int getApkVersionCode(Context context, String apk_file)
	{
		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo = pm.getPackageArchiveInfo(apk_file, 0);
		if (packageInfo != null)
		{
			return packageInfo.versionCode;
		}
		else
		{
			return -1;
		}
	}
	
	//--------------------------------------------------------------------------------------
	// tests if a package is installed or not
	//--------------------------------------------------------------------------------------
	public static boolean isPackageInstalled(Context context, String package_name_)
	{
		PackageManager pm = context.getPackageManager();
		try
		{
			// GET_ACTIVITIES only adds detail to the result; presence is decided solely by whether
			// the lookup throws NameNotFoundException.
			pm.getPackageInfo(package_name_, PackageManager.GET_ACTIVITIES);
			return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}
	
	public static boolean isPackageRunning(Context context, String PackageName)
    {

        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List <ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (int i = 0; i < appProcesses.size(); i++)
        {
            // Matches the exact process name, so a process running under a suffixed name such as
            // package:remote does not count.
            if (appProcesses.get(i).processName.equals(PackageName))
                return true;
        }
        return false;
    }
	
    public static Intent getLaunchIntentForPackage(PackageManager pm, String packageName)
    {
        // The default flag brings an already running activity of the package to the front instead
        // of starting a new instance.
        return getLaunchIntentForPackage(pm, packageName, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    }

    public static Intent getLaunchIntentForPackage(PackageManager packageManager, String packageName, int iFlags)
    {
        Intent intentToResolve = new Intent(Intent.ACTION_MAIN);
        intentToResolve.addCategory(Intent.CATEGORY_LAUNCHER);

        // Lists every launcher activity on the device and keeps the first one whose package
        // matches. When a package has several, the order of this list decides which one is chosen.
        List<ResolveInfo> ris = packageManager.queryIntentActivities(intentToResolve, 0);
        Intent intent = null;

        if (ris != null)
        {
            Iterator<ResolveInfo> iterator = ris.iterator();

            while (iterator.hasNext())

            {

                ResolveInfo resolveInfo = iterator.next();

                if (resolveInfo.activityInfo.packageName.equals(packageName))
                {
                    // Builds a fresh intent with an explicit component and only iFlags set. Null
                    // is returned when the package has no launcher activity.
                    intent = new Intent();
                    intent.setFlags(iFlags);
                    intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
                    break;
                }

            }
        }

        if (intent != null)
            Log.d("AlmevelUtil", "getLaunchIntentForPackage  DEBUG  resultIntent=" + intent.toString());

        return intent;
    }

    public static boolean isUnknownSourcesAllowed(Context context)
    {
        try
        {
            // Reads the secure setting for installs from unknown sources; a missing setting counts
            // as not allowed.
            return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS) != 0;

        }
        catch (Settings.SettingNotFoundException e)
        {
            e.printStackTrace();

        }
        return false;
    }

    // Warning this variable contain lib signature available to authorise client connexion
    private static final Map<String, String> mTrustedSignatures = new HashMap<String, String>();
	/**
	 * Keys are signatures in the character form produced by Signature.toCharsString. Only the keys
	 * are checked, and the label values are never read.
	 */
	static
    {
        mTrustedSignatures.put("308201c13082012aa00302010202044f465ab3300d06092a864886f70d01010505003025310f300d060355040813064672616e636531123010060355040a130954656c656c6f676f73301e170d3132303232333135323634335a170d3337303231363135323634335a3025310f300d060355040813064672616e636531123010060355040a130954656c656c6f676f7330819f300d06092a864886f70d010101050003818d00308189028181008830f892f018187085f4c0a1509fe79bc42ba6a80104a02ec85368a760d1b5ac080808b40ab2f65f754ef9354f91b854f842a025807d0adb338d52c31f431da5ab1fd68056aa9b27ddf25858873a86a4fa167f6bd1a84abc03d9f8c4621daaa722a4a153cff25fbf941eec716984b9cbdb6f7e18cc2b50464bf089d4f47d574b0203010001300d06092a864886f70d0101050500038181006e050a9c05531668410f342f18e8534dea0e63a772c91b3cabbfe83d2a55a22787fec15fcc786d8a5c2668385884835cf3996d2d5d1ec9f6d4b95a9f1cbf24f2a7d7749a1850610dfaf00cd977b47d8f59e678d97909a6a3d299fcbc17314bed991331e4e142c5cc282f8a80add96b3dcde7193449a21f4b2700708a96bba0c2", "MediaContactLib");
        mTrustedSignatures.put("3082037930820261a003020102020470ed0cde300d06092a864886f70d01010b0500306c3110300e06035504061307556e6b6e6f776e3110300e06035504081307556e6b6e6f776e3110300e06035504071307556e6b6e6f776e3110300e060355040a1307556e6b6e6f776e3110300e060355040b1307556e6b6e6f776e3110300e06035504031307556e6b6e6f776e3020170d3135303430333037353534395a180f32303833303931333037353534395a306c3110300e06035504061307556e6b6e6f776e3110300e06035504081307556e6b6e6f776e3110300e06035504071307556e6b6e6f776e3110300e060355040a1307556e6b6e6f776e3110300e060355040b1307556e6b6e6f776e3110300e06035504031307556e6b6e6f776e30820122300d06092a864886f70d01010105000382010f003082010a0282010100d0ac9c0b9ac663a3327730c32c203ae1603744d8a0c870ecfffb55fd6b5d4dac77eda446fdcdeca41f20e05d7a63890eff2f826e8b9ee36b5fb346b61bd63aadfab87cc75f0e16b4b22a89babd14e97bc3d24f445699de2704b087bf03072653aa1517a129565e10039984c158266c6a5b0bbe93fecfd1f5b3f5c1701b2b0cca2ed5d3b06889ce2c06970dc04ac6bd484d0e43d2c09e40a335a0f0fb59c1c313fba2e354c15a29d3d7380ab78e1e62f525d3a1c09f481938ed2ead95df6909507cd782dd22e1d2dd7af2d4d64612ffde9b866df8ddbd4ecbe71e2c61c81b4e3cfb3d7ffd99bb1ca0ddb1cef98b820c3a73289bbb7ed81d67919f86983e39fd510203010001a321301f301d0603551d0e04160414812473a91dd5d7be463dfeeb28ea1353e140b523300d06092a864886f70d01010b0500038201010081fbdef5ef482ba47622124546c1a3e34c11a228f7ff0c3873529fe3f3e5464863d9adedbb834cd79c4630e218b61ac9536291cd1a682587cf2cb5de6f105bf4796c01c33afbd7970da4a953029877babd84a74f69598838620815fefa32ad3bb67ac87d8f5e956d108f37ce36a6c4c2843ca85573027eb6c4667061eb7dc999b3e81012a569021d3ae105b616db673c82e17bf3c0088dc934585f1952fc3c55ececf5280a1352e0f2bdaa68bb5a9c662290c3c4de5046a8ca9e62d37a3dad5cf2ff41a40bee2bb8c0dbc0665e797f04e4acd55abc08a4934696dff6603bc4d23804e46784c8631427b05fc24ae512d15213f6ad16b0e29696bb0694190e3162", "McBuildPackage");
    }
	
	/**
	 * Debuggable builds of this app accept any caller. Otherwise the caller's uid is resolved to a
	 * package name, and the call is authorised if any of its signatures is a key in
	 * mTrustedSignatures; a failed lookup leaves it refused. On refusal a toast is posted to the
	 * main looper.
	 */
	public static boolean checkRemoteAuthorised(final Context context)
	{
	    //Debuggable builds are authorised by default
        Boolean signaturesOK = true;

	    //Debuggable build: no signature check
	    if((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        {
            Log.d("AlmevelUtil", "checkRemoteAuthorised  DEBUG ");
        }
	    else
        {
            //Release build: the calling package must carry a trusted signature
            signaturesOK = false;
            PackageManager pm = context.getPackageManager();
            try
            {
                Log.d("AlmevelUtil", "checkRemoteAuthorised Signature ID: " + pm.getNameForUid(Binder.getCallingUid()));
                // For a uid shared by several packages, getNameForUid returns a shared-user name
                // that getPackageInfo cannot find, so such callers end in the catch and are
                // refused.
                PackageInfo onepackageInfo = pm.getPackageInfo(pm.getNameForUid(Binder.getCallingUid()), PackageManager.GET_SIGNATURES);

                // One listed signature is enough, so a package signed with several certificates
                // passes if any one of them matches.
                for(Signature signature : onepackageInfo.signatures)
                {
                    if(mTrustedSignatures.get(signature.toCharsString()) != null)
                    {
                        signaturesOK = true;
                        break;
                    }
                }
            }
            catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
            }
        }

		//If not authorised display toast error
        if(!signaturesOK)
        {
			// A Toast needs a looper thread, and binder calls arrive on pool threads without one,
			// so the toast is posted to the main looper.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast toast_authentiate_failed_instance = Toast.makeText(context, context.getString(R.string.addon_connection_not_authorised), Toast.LENGTH_SHORT);
					toast_authentiate_failed_instance.show();
				}
			});
        }
		
		//return the result
		Log.d("AlmevelUtil", "checkRemoteAuthorised  signature result = " + signaturesOK);
		// The Boolean is never null here, since every path assigns true or false before it
		// unboxes.
		return signaturesOK;
	}
}
