/*
 * Stores string lists as JSON array text, and single strings or booleans, under caller-chosen keys
 * in one private preferences file, and reads them back with fallbacks. Every save goes through the
 * editor opened in the constructor and commits synchronously, so the value is on disk when the
 * method returns. Reads use the sentinel "NOPREFSAVED" to tell a missing key from a stored one.
 * When the key is missing, lists fall back to an empty list and strings fall back to the caller's
 * default.
 */
package com.almevel.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Keeps string lists and single values in the private "ALMEVEL_AGENT" preferences file. One
 * editor is created per instance and reused by every save.
 */
public class ArrayHelper {

    private static final String TAG = "ArrayHelper";

    Context context;
    
    private static final String PREFS_NAME = "ALMEVEL_AGENT";
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    
    public ArrayHelper(Context context){
        this.context = context;
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // All saves on this instance share this one editor. Each save commits right away, so no
        // pending change carries over to the next call.
        editor = prefs.edit();
    }  
    
    public void saveArray(String saveKey, ArrayList<String> saveArray){
        JSONArray IpArrayJson = new JSONArray(saveArray);
        // Removing and then putting the same key in one editor batch still stores the new value.
        editor.remove(saveKey);
        editor.putString(saveKey, IpArrayJson.toString());
        editor.commit();
    }

    public ArrayList<String> getArray(String restoreKey){
        ArrayList<String> restoreArray = new ArrayList<String>();
        String arrayIpJson = prefs.getString(restoreKey, "NOPREFSAVED");
        // A stored string equal to the sentinel reads as missing. The pattern has no regex
        // metacharacters, so matches acts as an exact comparison.
        if(arrayIpJson.matches("NOPREFSAVED")){
            restoreArray = getDefaultArray();
        }else{
            try {
                JSONArray IpArrayJson = new JSONArray(arrayIpJson);

                // Example: stored text ["a","b"] yields a two-element list a, b.
                for(int i=0; i<IpArrayJson.length(); ++i){
                    restoreArray.add(IpArrayJson.getString(i));
                }
            } catch (JSONException e) {
                // Malformed text such as abc also yields an empty list instead of an exception.
                restoreArray = getDefaultArray();
            }
        }
        return restoreArray;
    }
    
    private ArrayList<String> getDefaultArray(){
        return new ArrayList<String>();
    }
    
    public boolean saveValue(String saveKey, String saveValue){
        Log.d(TAG, "AddonAfw [ADDON_PASSWORD] saveKey=" + saveKey);
        editor.remove(saveKey);
        editor.putString(saveKey, saveValue);
        editor.commit();
        return true;
    }
    
    public String getValue(String restoreKey, String defaultValue){
        // Reading a key that was stored through saveBoolean throws ClassCastException from
        // getString.
        String restoreValue = prefs.getString(restoreKey, "NOPREFSAVED");

        if(restoreValue.matches("NOPREFSAVED")){
            restoreValue = defaultValue;
        }
        return restoreValue;
    }
    
    public boolean saveBoolean(String saveKey, Boolean saveBoolean){
        Log.d(TAG, "AddonAfw [ADDON_PASSWORD] saveBoolean=" + saveKey + " saveValue=" + saveBoolean);
        editor.remove(saveKey);
        editor.putBoolean(saveKey, saveBoolean);
        editor.commit();
        return true;
    }
    
    public Boolean getBoolean(String restoreKey, Boolean defaultValue){
    	Boolean restoreBoolean = prefs.getBoolean(restoreKey, defaultValue);
        return restoreBoolean;
    }
    
}
