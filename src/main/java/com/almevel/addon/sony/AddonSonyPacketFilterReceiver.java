/*
 * Logs the outcome of a packet filter operation reported by broadcast. For the result action it
 * reads the operation id and the result code, each -1 when absent, and logs success only when the
 * result is 0.
 */
package com.almevel.addon.sony;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AddonSonyPacketFilterReceiver extends BroadcastReceiver {

	private static final String TAG = "AddonSonyPacketFilter";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if (intent.getAction().equals("com.velnenor.enterprise.intent.action.PACKETFILTER_RESULT")){
			long oid = intent.getLongExtra("com.velnenor.enterprise.extra.PACKET_FILTER_EXTRA_ID", -1);
			int result = intent.getIntExtra("com.velnenor.enterprise.extra.PACKET_FILTER_EXTRA_RESULT", -1);
			if (result == 0) {
				Log.d(TAG, "[FIREWALL] operation return oid: " + oid + " operation has been completed successfully"); 
			} else {
				Log.d(TAG, "[FIREWALL] operation return oid: " + oid + " EXCEPTION ! feed back received result = " + result);
			}
		}
	}
}
