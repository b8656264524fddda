// Stand-in for the device maker's enterprise API (a device, not rebuilt here): fixed answers only.
package com.velnenor.enterprise;

import android.content.ComponentName;
import android.content.Context;

/**
 * This class contains methods for inventory control.
 */
public class Inventory {
    /**
     * Rooting status indicating an error occurred while validating
     * the rooting status (ie getRootingStatus failed).
     */
    public static final int ROOTING_STATUS_ERROR = 0x0;

    /**
     * Rooting status indicating that the policy is set to not allow rooting.
     */
    public static final int ROOTING_STATUS_NOT_ALLOWED = 0x1;

    /**
     * Rooting status indicating that the device has not been rooted.
     */
    public static final int ROOTING_STATUS_NOT_DONE = 0x2;

    /**
     * Rooting status indicating that the device has been rooted.
     */
    public static final int ROOTING_STATUS_DONE = 0x3;

    /**
     * Rooting status indicating that the policy allows rooting
     * to be disabled since the SystemLocker is unlocked.
     */
    public static final int ROOTING_ALLOWED_WHEN_SL_IS_UNLOCKED = 0x4;

    /**
     * Rooting status indicating that the device has been rooted and
     * the rooting policy allows rooting to be disabled due to
     * the SystemLocker being unlocked.
     */
    public static final int ROOTING_NOW_ALLOWED_SINCE_SL_IS_UNLOCKED = 0x5;

    /**
     * Rooting status indicating that the device has been rooted and
     * the SystemLocker is unlocked thus bypassing the rooting policies.
     */
    public static final int ROOTING_DONE_AND_SL_IS_UNLOCKED = 0x6;

    /**
     * Rooting status indicating that the device is rooted, and the policy to disable rooting
     * is not enabled.
     */
    public static final int UNCONTROLLED_ROOTING_STATUS_ROOTED = 0x1;

    /**
     * Rooting status indicating that the device has not been rooted.
     */
    public static final int UNCONTROLLED_ROOTING_STATUS_NOT_ROOTED = 0x0;

    /**
     * Rooting status indicating an error occurred when validating the rooting status.
     */
    public static final int UNCONTROLLED_ROOTING_STATUS_UNKNOWN = 0x2;

    /**
     * The returned value when mobile data usage info was not usable.
     */
    public static final int MOBILE_DATA_USAGE_UNAVAILABLE = -1;

    /**
     * The two rooting status sets overlap in value. 0x1 is ROOTING_STATUS_NOT_ALLOWED in one set
     * but UNCONTROLLED_ROOTING_STATUS_ROOTED in the other, and 0x2 is NOT_DONE versus UNKNOWN.
     * Read each code against the method that returned it. The context argument is not stored.
     */
    public Inventory(Context context) {}

    /**
     * Returns null, so callers must check for null before using the id.
     */
    public String getEasDeviceId() {
        return null;
    }

    /**
     * AttestData bounds a nonce at 8 to 32 bytes. Here null is returned for any nonce, including
     * one outside that range or a null nonce.
     */
    public AttestData getAttestData(ComponentName who, byte[] nonce) {
        return null;
    }

    /***
     * Get the attested rooting status, which also contains the system locker status.
     *
     * @param who Component name of device admin receiver
     * @return Possible return values: ROOTING_STATUS_NOT_ALLOWED, ROOTING_STATUS_NOT_DONE,
     * ROOTING_STATUS_DONE, 0 for error or null that cannot be attested
     */
    public int getRootingStatus(ComponentName who) { return ROOTING_STATUS_ERROR; }

    /***
     * Gets the uncontrolled rooting status, which indicates whether the system locker is booted
     * with device policies to control rooting. As long as uncontrolled rooting is policed/enabled,
     * the returned status does not depend on the system locker status (unlocked or locked).
     * If the uncontrolled rooting has not been enabled in the system locker, then the status
     * of the last called System Locker feature will be returned instead (eg
     * getRootingStatus). In case something went wrong during attestation of the booted system
     * locker, the method will return UNCONTROLLED_ROOTING_STATUS_UNKNOWN.
     *
     * @param who Component name of device admin receiver
     * @return UNCONTROLLED_ROOTING_STATUS_ROOTED, UNCONTROLLED_ROOTING_STATUS_NOT_ROOTED,
     * UNCONTROLLED_ROOTING_STATUS_UNKNOWN
     *
     */
    public int getUncontrolledRootingStatus(ComponentName who) { return
            UNCONTROLLED_ROOTING_STATUS_UNKNOWN; }

    /**
     * Queries mobile data usage information between the given dates.
     *
     * @param startDate start of period used for queries
     * @param endDate   date when the period ends
     * @return the total mobile data usage between the two given
     *         dates, or MOBILE_DATA_USAGE_UNAVAILABLE if no data was available.
     */
    public long getMobileDataUsage(long startDate, long endDate) {
        // Returns -1 (MOBILE_DATA_USAGE_UNAVAILABLE). A real total is non-negative, so compare
        // against the constant before adding results together. startDate and endDate are not
        // checked for order.
        return MOBILE_DATA_USAGE_UNAVAILABLE;
    }
}
