/*
 * Turns a count of seconds since the epoch into date or time text, with the form chosen by a flag.
 * It also reads a millisecond tick count since boot. Both formatters take seconds as an int, widen
 * them to milliseconds, then pick a formatter; custom pictures pass through convertMcToJavaFormat
 * before reaching SimpleDateFormat. Time output is always in GMT, while dates are in GMT only for
 * flag 0.
 */
package com.almevel.util;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateTime {
    final static String TAG = "DateTime";
   
   
    @SuppressLint("SimpleDateFormat")
    public static String GetDateFormat(
            int Flags,
            int aDatetimeGMT,
            String Format
            )  {           
            
            // The cast to long happens before the multiply. 1,700,000,000 seconds times 1000 would
            // overflow an int, while as a long it gives 1,700,000,000,000 ms.
            Date day=new Date((long)aDatetimeGMT*1000);
            
            String dateStr = "";
            switch(Flags)
            {
                case 0x00000000: // Use the given format picture (GMT).
                    SimpleDateFormat simpleDateFormat=new SimpleDateFormat(convertMcToJavaFormat(Format));
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                    dateStr = simpleDateFormat.format(day);
                break;
                // Flags 1 and 2 and the default use the device's default time zone and locale,
                // unlike flag 0.
                case 0x00000001: //	Short date form.
                    DateFormat df_short = DateFormat.getDateInstance(DateFormat.SHORT);
                    dateStr = df_short.format(day);
                break;    
                case 0x00000002: // Long date form.
                    DateFormat df_long = DateFormat.getDateInstance(DateFormat.LONG);
                    dateStr = df_long.format(day);
                break;    
                // Any unknown flag, including a negative one, gets the long date form, as flag 2
                // does.
                default:
                    DateFormat df_default = DateFormat.getDateInstance(DateFormat.LONG);
                    dateStr = df_default.format(day);
                break;
            }
            
            return dateStr;
        }     

    
    @SuppressLint("SimpleDateFormat")
    public static String GetTimeFormat(
            int Flags,
            int aDatetimeGMT,
            String Format
            )  {
    
        Log.i(TAG,"DateTime::GetTimeFormat flags[" + Flags +"] seconds[" + aDatetimeGMT + "] format[" + Format + "]");
        Date day=new Date((long)aDatetimeGMT*1000);

        String dateStr ="";
        switch(Flags)
        {
            case 0x00000000: // Use the given format picture (GMT).
            {  
                // Format must not be null here, because equals is called on it.
                if(Format.equals("")) {// If the format picture parameter is empty, the function uses the same format as DateFormat.getTimeInstance.
                    DateFormat df = DateFormat.getTimeInstance(DateFormat.MEDIUM);
                    df.setTimeZone(TimeZone.getTimeZone("GMT"));
                    dateStr = df.format(day);
                }
                else {
                    SimpleDateFormat simpleDateFormat=new SimpleDateFormat(convertMcToJavaFormat(Format));		    
		            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		            dateStr = simpleDateFormat.format(day);
		        }
            }
            break;
            
            case 0x00000002: // Short time form.
            {
                DateFormat df = DateFormat.getTimeInstance(DateFormat.SHORT);
                df.setTimeZone(TimeZone.getTimeZone("GMT"));
                dateStr = df.format(day);
            }
            break;
            
            // Flag 1 has no case of its own, so it lands here and gets the medium form.
            default:
            {
                DateFormat df = DateFormat.getTimeInstance(DateFormat.MEDIUM);
                df.setTimeZone(TimeZone.getTimeZone("GMT"));
                dateStr = df.format(day);
            }
            break;
        }
        return dateStr;
        }   
    
    private static String convertMcToJavaFormat(String McFormat)
    {
    	// Only whole pictures are mapped: "ddd" gives the short stand-alone day name, "dddd" the
    	// full one, and "tt" the AM/PM marker. Any other picture, including one that merely
    	// contains these, passes through unchanged.
    	if (McFormat.equals("ddd"))
    		return "ccc";
    	if (McFormat.equals("dddd"))
    		return "cccc";
    	if (McFormat.equals("tt"))
    		return "a";
    		
       	return McFormat;    	    	
    }
    
	/**
	 * Milliseconds since boot, counting deep sleep, so the value keeps rising even when the wall
	 * clock is changed.
	 */
	public static long GetTickCount(){
		return SystemClock.elapsedRealtime();
	}
}
