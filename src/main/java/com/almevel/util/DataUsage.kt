/*
 * Reports mobile data traffic in kilobytes for the whole device or for one installed package, over
 * a window given in epoch milliseconds. Both methods query NetworkStatsManager for TYPE_MOBILE.
 * Each packs its outcome into a Result whose status flags success and whose message holds either
 * the kilobyte count as text or an error description. Exceptions are caught and returned as a
 * failed Result rather than thrown.
 */
package com.almevel.util

import android.app.usage.NetworkStats
import android.app.usage.NetworkStatsManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.util.Log
import com.almevel.common.Result
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.roundToLong

/**
 * Usage related data APIs
 */
object DataUsage {

    const val TAG = "DataUsage"


    //
    // Data usage
    //

    /**
     * Get global data usage of the device
     *
     * @param context
     * @param startTime
     * @param endTime
     */
    fun getGlobalDataUsage(context: Context, startTime : Long, endTime : Long): Result {

        // Starts as a failure with an empty message, and both paths below set status and message
        // before returning.
        val result : Result = Result(false,"")
        try {
            // The !! turns a null service into a NullPointerException, which the catch reports as
            // a failed Result.
            val nsm = context.getSystemService(NetworkStatsManager::class.java)!!
            val bucketGlobalNetworkStats = nsm.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE, null, startTime, endTime)
            val dataByte  = bucketGlobalNetworkStats.rxBytes + bucketGlobalNetworkStats.txBytes
            // Integer division truncates: 1,500 bytes gives 1 kilobyte.
            val dataKilo  = dataByte / 1024
            // The formatted dates are used only in the log line below.
            val startDate  = SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(Date(startTime))
            val endDate  = SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(Date(endTime))

            result.message = "$dataKilo"
            result.status = true
            Log.d(TAG,"getGlobalDataUsage bucket starts[$startDate] ends[$endDate]  result=$result")
        } catch (e: Exception) {
            result.message = "DataUsage Exception " + e.message
            result.status = false
        }

        return result
    }

    /**
     * Get data usage for an application based on it's package name
     *
     * @param context
     * @param filter  the package name
     * @param startTime
     * @param endTime
     */
    fun getAppDataUsage(context: Context, filter : String, startTime : Long, endTime : Long): Result {
        val result : Result = Result(false,"")
        try {
            // On releases before N, a failed Result carries an explanatory message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val nsm = context.getSystemService(NetworkStatsManager::class.java)!!
                // An unknown package name throws NameNotFoundException, which the catch reports as
                // a failed Result.
                val targetedInfo = context.packageManager.getApplicationInfo(filter,  0)
                val targetedUid = targetedInfo.uid
                val networkStats = nsm.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE, null, startTime , endTime, targetedUid)
                var dataByte = 0.0
                // Sums received plus sent bytes over the buckets for the package's uid, reading
                // one bucket before each hasNextBucket check and accumulating into a Double.
                do {
                    val bucket = NetworkStats.Bucket()
                    networkStats.getNextBucket(bucket)

                    val transmittedData = bucket.rxBytes + bucket.txBytes
                    dataByte += transmittedData
                } while (networkStats.hasNextBucket())
                // Releases the stats query once the buckets have been read.
                networkStats.close()

                // no data for package then return
                if (dataByte == 0.0) return result

                // Rounds to the nearest kilobyte: 1,536 bytes gives 1.5, which becomes 2, unlike
                // the truncation in getGlobalDataUsage.
                val dataKilo = (dataByte / 1024).roundToLong()
                result.message = "$dataKilo"
                result.status = true
                Log.d(TAG, "getAppDataUsage package[" + targetedInfo.packageName + "] dataByte[" + dataByte + "] dataKilo[" + result.status + "/" + result.message + "]")
            } else {
                result.message = "DataUsage Android < N "
                result.status = false
            }
        } catch (e: Exception) {
            result.message = "DataUsage Exception " + e.message
            result.status = false
        }
        return result
    }
}
