/*
 * Returns the distinct, non-blank SSIDs of the device's saved Wi-Fi configurations, read from the
 * system WifiManager only when fine location and Wi-Fi state permissions are both granted;
 * otherwise, or on any exception, it returns the list built so far, possibly empty.
 */
package com.almevel.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.util.Log
import androidx.core.app.ActivityCompat

object WifiHelper {
    const val TAG = "WifiHelper"

    fun getWifiList(context: Context): List<String> {
        var wifiList = emptyList<String>()
        var needPermissions: Boolean
        try {
            val wifiMgr = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // Starts true so the two checks below can be and-ed in; it ends true only when both
            // permissions are granted.
            needPermissions = true

            // Check authorization
            needPermissions = needPermissions and (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED)
            needPermissions = needPermissions and (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_WIFI_STATE
            ) == PackageManager.PERMISSION_GRANTED)
            Log.d(
                TAG, "${TAG}::getWifiList have ACCESS_FINE_LOCATION && ACCESS_WIFI_STATE permissions : " +
                        "$needPermissions"
            )
            val networks = if (needPermissions) wifiMgr.configuredNetworks else emptyList<WifiConfiguration>()
            if (networks.isNotEmpty()) {
                for (config in networks) {
                    // Keeps each SSID once, in first-seen order, skipping null or blank ones.
                    if (!wifiList.contains(config.SSID) && !config.SSID.isNullOrBlank() && config.SSID != "") {
                        wifiList = wifiList + config.SSID
                        Log.v(TAG, "${TAG}::getWifiList add wifi : ${config.SSID}")
                    }
                }
            }
        } catch (e: Exception) {
            // Logged and swallowed, so the caller gets whatever was collected before the failure.
            Log.e(TAG, "$TAG::getWifiList exception ${e.message} ")
        }
        Log.d(TAG, "$TAG::getWifiList returns $wifiList")
        return wifiList
    }
}
