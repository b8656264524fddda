/*
 * Turns an asynchronous mobile-data broadcast into a blocking call. setDataEnabled stores
 * PREF_DATA_REQUESTED in private shared preferences. It then broadcasts an enable request to a
 * fixed external component, attaching a PendingIntent aimed back at this receiver, and polls the
 * stored state. onReceive runs when that PendingIntent fires and writes PREF_DATA_OK or
 * PREF_DATA_ERROR, which ends the polling. The single preference key is the only state the two
 * sides share.
 */
package com.almevel.addon.sony;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class AddonSonyDataReceiver extends BroadcastReceiver
{
    private static final String TAG = "AddonSonyDataReceiver";

    private static final String ACTION_ENABLE_MOBILE_DATA = "com.velnenor.enterprise.ENABLE_MOBILE_DATA";

    private static final String EXTRA_ENABLED = "enabled";
    private static final String EXTRA_PENDING_INTENT = "p_intent";

    /**
     * States kept under PREF_ADDON_KEY. PREF_DATA_NONE is never written and is only the default
     * read when nothing was stored.
     */
    public static final int PREF_DATA_NONE = -1;
    public static final int PREF_DATA_REQUESTED = 0;
    public static final int PREF_DATA_OK = 1;
    public static final int PREF_DATA_ERROR = 2;

    private static final String PREF_ADDON_NAME = "pref_addon_sony";
    private static final String PREF_ADDON_KEY = "pref_addon_key";

    private static final String API_PACKAGE = "com.velnenor.enterprise.mobiledataon";
    private static final String API_ACTIVITY = API_PACKAGE + ".MobileDataOnReceiver";

    private static final String EXTRA_RESULT = "result";

    private static final int RESULT_SUCCESS = 0;
    private static final int RESULT_ERROR = 1;
    private static final int RESULT_BLOCKED_BY_POLICY = 2;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Check the result of the data on request.
        int result = intent.getIntExtra(EXTRA_RESULT, RESULT_SUCCESS);
        // A reply without a result extra counts as success. Any value other than the three known
        // codes leaves the stored state unchanged, so a waiting caller keeps polling until it
        // times out.
        switch (result)
        {
            case RESULT_ERROR:
            {
                setDataRequest(context, PREF_DATA_ERROR);
                break;
            }

            case RESULT_BLOCKED_BY_POLICY:
            {
                setDataRequest(context, PREF_DATA_ERROR);
                break;
            }

            case RESULT_SUCCESS:
            {
                setDataRequest(context, PREF_DATA_OK);
                break;
            }
        }

    }

    private static int getDataRequest(Context context)
    {
        SharedPreferences pref = context.getSharedPreferences(PREF_ADDON_NAME, Context.MODE_PRIVATE);
        return pref.getInt(PREF_ADDON_KEY, PREF_DATA_NONE);
    }

    private static void setDataRequest(Context context, int value)
    {
        SharedPreferences pref = context.getSharedPreferences(PREF_ADDON_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(PREF_ADDON_KEY, value);
        // commit writes the value before returning, so the new state is in place before
        // setDataEnabled starts polling.
        editor.commit();
    }

    /**
     * Returns true only if the receiver records PREF_DATA_OK within the wait. An error reply, or
     * no reply at all, gives false.
     */
    public static boolean setDataEnabled(Context context, boolean enable)
    {
        AddonDeviceAdminActivity.Trace.d("AddonSonyDataReceiver", "setDataEnabled", " enable = " + enable);
        Boolean result = false;
        int status = -1;
        // Remember the request
        setDataRequest(context, PREF_DATA_REQUESTED);

        // Create intent to be sent
        Intent intent = new Intent(ACTION_ENABLE_MOBILE_DATA);
        intent.setComponent(new ComponentName(API_PACKAGE, API_ACTIVITY));
        intent.putExtra(EXTRA_ENABLED, enable);

        // Create a pending intent
        Intent pIntent = new Intent(context, AddonSonyDataReceiver.class);
        int requestId = 1234;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestId, pIntent, 0);
        intent.putExtra(EXTRA_PENDING_INTENT, pendingIntent);

        // Send the intent to request mobile data
        context.sendBroadcast(intent);

        // Now wait until data is on (or error is returned), for at most 2 seconds
        AddonDeviceAdminActivity.Trace.d("AddonSonyDataReceiver", "setDataEnabled", " result = " + result);
        // Ten checks with a 200 ms sleep after each make at most about two seconds. The state is
        // read before each sleep, so a reply that lands during the final sleep is not seen.
        for (int i = 0; i < 10; i++)
        {
            status = getDataRequest(context);
            if (status != PREF_DATA_REQUESTED)
            {
                // request has been handled
                result = (status == PREF_DATA_OK);
                break;
            }
            // wait
            try
            {
                Thread.sleep(200);
            }
            catch (InterruptedException e)
            {
                // An interrupt is only logged, and polling simply continues.
                e.printStackTrace();
            }
            AddonDeviceAdminActivity.Trace.d("AddonSonyDataReceiver", "setDataEnabled", " status = " + status + " lopp=" + (i + 1));

        }

        return result;
    }
}
