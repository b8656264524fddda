/*
 * Applies device-admin password and lock policies through DevicePolicyManager, and can lock, wipe,
 * or block safe boot. Quality, minimum length and wipe threshold are first written to a private
 * preferences file. After each such write, updatePolicies reads all three back and pushes them
 * together, so the file holds the last requested values and each setter re-sends the other two.
 * Apart from setBlockSafeMode and getMaximumFailedPasswordsForWipe, the direct actions first check
 * that the admin is active; otherwise they log and return false or do nothing. Wiping deletes
 * files under the external storage path first, then asks the system to wipe.
 */
package com.almevel.util;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.UserManager;
import android.util.Log;

import java.io.File;

public class Security {
    private static final String TAG = "Security";
    private final Context mContext;
    private final ComponentName mDeviceAdminComponent;
    private final DevicePolicyManager mDevicePolicyManager;
    /**
     * This is the same preferences file that updatePolicies reopens by name. The process shares
     * one instance per name, so values written with apply are visible there at once.
     */
    private final SharedPreferences mPrefs;

    private static final String PREFS_MC_NAME = "MediaContactPrefsFile";

    private static final String PREF_PASSWORD_QUALITY = "password_quality";
    private static final String PREF_PASSWORD_LENGTH = "password_length";
    private static final String PREF_MAX_FAILED_PW = "max_failed_pw";
    
    public Security(Context ctx, ComponentName admin) {
        mContext = ctx;
        mDevicePolicyManager = (DevicePolicyManager)
            ctx.getSystemService(Context.DEVICE_POLICY_SERVICE);
        mDeviceAdminComponent = admin;
        mPrefs = ctx.getSharedPreferences(PREFS_MC_NAME,Context.MODE_PRIVATE);
    }

    /**
     * Codes 0 to 3 map to the something, numeric, alphabetic and alphanumeric qualities, and -1
     * maps to unspecified. Any other code leaves the stored quality as it is. Length is applied in
     * every case, so a known code pushes policies twice, once per setter.
     */
    public void setPolicies(int revpasswordquality,int revpasswordlength)
    {
    	Log.i(TAG,"setPolicies type=" + revpasswordquality + " length=" + revpasswordlength);
    	
     	 switch (revpasswordquality)
    	 {
    	 	case 0 /* PASSWORD_QUALITY_SOMETHING*/:
    	 		Log.i(TAG,"McSecurityActivity::checkPolicies setPasswordQuality PASSWORD_QUALITY_SOMETHING=65536");
    	 		setPasswordQuality(DevicePolicyManager.PASSWORD_QUALITY_SOMETHING);  // 65536
    	 	break;

    	 	case 1 /* PASSWORD_QUALITY_NUMERIC*/:
    	 		Log.i(TAG,"McSecurityActivity::checkPolicies setPasswordQuality PASSWORD_QUALITY_NUMERIC=131072");
    	 		setPasswordQuality(DevicePolicyManager.PASSWORD_QUALITY_NUMERIC); // 131072
    	 	break;

    	 	case 2 /*PASSWORD_QUALITY_ALPHABETIC*/:
    	 		Log.i(TAG,"McSecurityActivity::checkPolicies setPasswordQuality PASSWORD_QUALITY_ALPHABETIC=262144");
    	 		setPasswordQuality(DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC); // 262144    
    	 	break;

    	 	case 3 /*PASSWORD_QUALITY_ALPHANUMERIC*/:
    	 		Log.i(TAG,"McSecurityActivity::checkPolicies setPasswordQuality PASSWORD_QUALITY_ALPHANUMERIC=327680");
    	 		setPasswordQuality(DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC); // 327680
    	 	break;
    	 	
    	 	case -1 /*// don't care*/:
        	 	Log.i(TAG,"McSecurityActivity::checkPolicies setPasswordQuality PASSWORD_QUALITY_UNSPECIFIED=0");
        	 	setPasswordQuality(DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED); // 0
        	break;

        	default:
        	break;
    	 }

        setPasswordLength(revpasswordlength);
    }
    
    
    private void updatePolicies() {
        SharedPreferences sp = mContext.getSharedPreferences(PREFS_MC_NAME,Context.MODE_PRIVATE);
        // When a key was never written, the default of 0 means unspecified quality, no minimum
        // length and no failed-attempt wipe limit.
        int quality = sp.getInt(PREF_PASSWORD_QUALITY, 0);
        int length = sp.getInt(PREF_PASSWORD_LENGTH, 0);
        int maxFailedPw = sp.getInt(PREF_MAX_FAILED_PW, 0);
        

        // With an inactive admin the values stay stored and are pushed by the next setter call
        // made while the admin is active.
        if (mDevicePolicyManager.isAdminActive(mDeviceAdminComponent)) {
            mDevicePolicyManager.setPasswordQuality(mDeviceAdminComponent, quality);
            mDevicePolicyManager.setPasswordMinimumLength(mDeviceAdminComponent, length);
            mDevicePolicyManager.setMaximumFailedPasswordsForWipe(mDeviceAdminComponent, maxFailedPw);
            Log.d(TAG, "McSecurityActivity::updatePolicies() setPasswordQuality=" + quality + " setPasswordMinimumLength=" + length + " maxFailedPw=" + maxFailedPw);
        } else {
            Log.e(TAG, "McSecurityActivity::updatePolicies() error not admin");
        }
    }

    public void setPasswordQuality(int quality) {
        Log.d(TAG, "McSecurityActivity::setPasswordQuality(" + quality + ")");

        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(PREF_PASSWORD_QUALITY, quality);
        editor.apply();

        updatePolicies();
    }

    public void setPasswordLength(int len) {
        Log.d(TAG, "McSecurityActivity::setPasswordLength(" + len + ")");
        // -1 stands for no requirement and is stored as 0, the platform's no-minimum value.
        if (len==-1)
        	len = 0;

        mPrefs.edit().putInt(PREF_PASSWORD_LENGTH, len).apply();

        updatePolicies();
    }

    public void setMaxFailedPw(int i) {
        Log.d(TAG, "McSecurityActivity::setMaxFailedPw(" + i + ")");

        mPrefs.edit().putInt(PREF_MAX_FAILED_PW, i).apply();

        updatePolicies();
    }

    public int getMaximumFailedPasswordsForWipe() {
        // Reads the platform value directly rather than the stored preference, and does so without
        // checking that the admin is active.
        return mDevicePolicyManager.getMaximumFailedPasswordsForWipe(mDeviceAdminComponent);
    }
    
    
    public Boolean setPassword(String newPwd)
    {
    	Boolean retour = false;	

        Log.i(TAG,"McSecurityActivity::setPassword to(***) Start");
    	
        DevicePolicyManager mDPM = mDevicePolicyManager;
        
        if (mDPM.isAdminActive(mDeviceAdminComponent)) {
        	// An empty password only passes if policy allows it, so length and quality are cleared
        	// before the reset. setPasswordLength already pushes length 0, and the direct call
        	// sets it again.
        	if(newPwd.equals("")){
        		setPasswordLength(0);
        		mDPM.setPasswordMinimumLength(mDeviceAdminComponent, 0);
        		setPasswordQuality(DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED);
        	}
        	try {
        		// REQUIRE_ENTRY keeps other admins from changing the password again until the user
        		// has entered it. Any exception leaves retour false and is only logged.
        		retour = mDPM.resetPassword(newPwd, DevicePolicyManager.RESET_PASSWORD_REQUIRE_ENTRY);
        		Log.i(TAG,"McSecurityActivity::setPassword resetPassword (***) result="+ retour);
            }
        	catch (Exception e) {
        		Log.e(TAG,"McSecurityActivity::setPassword to(***)resetPassword ERROR="+ e.toString());
            }
        	// Only a non-empty password is followed by a lock, so the user must enter it at once.
        	// newPwd must not be null, because equals is called on it.
        	if(!newPwd.equals(""))
        		forceLock();
            Log.i(TAG,"McSecurityActivity::setPassword to(***) OK="+retour);
        } else {
            Log.e(TAG, "McSecurityActivity::setPassword() ERROR not admin");
        }
    	    	
		return retour;    	
    }
    

    
    public void forceLock() {
        DevicePolicyManager mDPM = mDevicePolicyManager;
        if (mDPM.isAdminActive(mDeviceAdminComponent)) {
            // The existing timeout is saved so it can be put back after the forced lock.
            long curMaxTimeToLock = mDPM.getMaximumTimeToLock(mDeviceAdminComponent);
            // A 1 ms maximum timeout backs up lockNow so the device locks immediately.
            mDPM.setMaximumTimeToLock(mDeviceAdminComponent, 1);//1ms
            
            try {
                mDPM.lockNow(); 
            }
            catch (Exception e) {
                Log.e(TAG, "McSecurityActivity::forceLock() Exception "+e.getMessage());
            } 
			try {
			      // Keeps the 1 ms timeout in force for 200 ms before the old value is restored,
			      // blocking the calling thread meanwhile.
			      Thread.sleep(200);
			} catch (InterruptedException e) {
			e.printStackTrace();
			}

            // A saved value of 1 ms is not restored; it is replaced by 0, which removes the limit.
            if (curMaxTimeToLock != 1) {//restauration
                mDPM.setMaximumTimeToLock(mDeviceAdminComponent, curMaxTimeToLock);            	
            } else {
                mDPM.setMaximumTimeToLock(mDeviceAdminComponent, 0);//parametrage (choix type de veillel) Aucune
            }
            Log.i(TAG,"McSecurityActivity::forceLock() OK");
        }
        else
        {
            Log.e(TAG, "McSecurityActivity::forceLock() KO (not admin)");
        }
    }
    
    
    public Boolean wipeData() {
        DevicePolicyManager mDPM = mDevicePolicyManager;
        if (mDPM.isAdminActive(mDeviceAdminComponent)){
            WipeMemoryCard();
        	// wipeDevice is used from API 34 on, and earlier levels call wipeData. Both pass the
        	// flag that also erases external storage.
        	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        		mDPM.wipeDevice(DevicePolicyManager.WIPE_EXTERNAL_STORAGE );

        	} else {
        		mDPM.wipeData(DevicePolicyManager.WIPE_EXTERNAL_STORAGE );
        	}
            
            // True means the wipe was requested, not that it finished.
            return true;
        }
        else
        {
        	Log.e(TAG, "McSecurityActivity::wipeData() KO (not admin)");
            return false;
        }
    }
        
    public Boolean setTimeout(int secondes) {
        DevicePolicyManager mDPM = mDevicePolicyManager;
        if (mDPM.isAdminActive(mDeviceAdminComponent)) {
            // Seconds are widened to long before the multiply, so 30 gives 30000 ms. A value of 0
            // removes the limit.
            mDPM.setMaximumTimeToLock(mDeviceAdminComponent, secondes*1000L);
            Log.d(TAG,"McSecurityActivity::setTimeout("+secondes+") OK");
            return true;
        }
        else
        {
            Log.d(TAG, "McSecurityActivity::setTimeout("+secondes+") KO (not admin)");
            return false;
        }
    }
    
    public Boolean lockNow() {
        DevicePolicyManager mDPM = mDevicePolicyManager;
        if (mDPM.isAdminActive(mDeviceAdminComponent)) {
        	mDPM.lockNow();
        	return true;
        }
        else
        {
            return false;
        }
    }
    

    public Boolean isActivePasswordSufficient() {
        DevicePolicyManager mDPM = mDevicePolicyManager;
        // Short-circuit: with an inactive admin, the password check is never called.
        return (mDPM.isAdminActive(mDeviceAdminComponent) && mDPM.isActivePasswordSufficient());
    }

    /* supprimer tous les fichiers de la SDCard */
    private static void WipeMemoryCard()
    {
    	Log.i(TAG,"McSecurityActivity::wipeMemoryCard()");

    	boolean result = false;
    	// result keeps only the outcome of the last delete, so the error log reflects only the
    	// final entry tried.
    	File fileCard = new File(Storage.getExternalStorageDirectory());

		try
	    {
			File files[] = fileCard.listFiles();
			
			if ((files!=null) && (files.length>0))
			{
				for (File file: files)
				{
					// Directories are emptied through WipeDirectory first, since File.delete
					// removes only empty directories.
					if (file.isDirectory())
					{
						WipeDirectory(file.toString());  //recursif afin de supprimer tout le sous repertoire
	        			result = file.delete();
					}
					else
					{
						result = file.delete();
					}
				}			
			}
			else
			{
				// When the root cannot be listed or is empty, the root itself is deleted.
				result = fileCard.delete();
			}
				
	    }
	    catch (Exception e) 
	    {
	    	e.printStackTrace();
	    }

		if (!result)
			Log.e(TAG,"McSecurityActivity::wipeMemoryCard() ERROR");
    }
    
    private static void WipeDirectory(String aDirectory)
    {
    	Log.i(TAG,"McSecurityActivity::wipeDirectory("+ aDirectory + ")");
    	boolean result=false;
    	
    	File dir = new File(aDirectory);

		File files[] = dir.listFiles();
	
		// A directory with entries is left for the caller to delete, while an empty or unlistable
		// one deletes itself here.
		if ((files!=null) && (files.length>0))
		{
    		for (File file: files)
    		{
    			if (file.isDirectory())
    			{
    				WipeDirectory(file.toString());  //recursif afin de supprimer tout le sous repertoire
	    			result = file.delete();
    			}
    			else
    			{
    				result = file.delete();
    			}
    		}
		}
		else
		{
	    	result = dir.delete();
		}
	    	
	    if (!result)
	    	Log.e(TAG,"McSecurityActivity::wipeDirectory("+ aDirectory  + ") ERROR");	    	
    }
    
    public  boolean setBlockSafeMode(boolean block){
    	boolean result = false;
    	try{
            if (mDevicePolicyManager!=null){
                if (block){
                    // addUserRestriction throws if this admin may not set user restrictions; the
                    // exception is caught and reported as false.
                    mDevicePolicyManager.addUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_SAFE_BOOT);
                    result = true;
                }
                else{
                    mDevicePolicyManager.clearUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_SAFE_BOOT);
                    result = true;
                }           
            }
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return result;
    }

    /**
     * Returns true if the service is missing or the query throws. Otherwise it returns true when
     * DISALLOW_SAFE_BOOT is not set.
     */
    public static boolean isSafeModeAllowed(Context context){ 
    	boolean result = true;
    	try{
            UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);  
            if (userManager!=null){
                result =  !userManager.hasUserRestriction(UserManager.DISALLOW_SAFE_BOOT);
            }            
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return result;
    }    
}
