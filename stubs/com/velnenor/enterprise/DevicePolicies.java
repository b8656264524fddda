// Stand-in for the device maker's enterprise API (a device, not rebuilt here): fixed answers only.
package com.velnenor.enterprise;

import android.content.ComponentName;
import android.content.Context;

import java.security.cert.CertPath;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This class contains methods for device policies.
 */
public final class DevicePolicies {
    /**
     * This is the action of the intent listened to by PacketFilterFeedBack.
     */
    public static final String ACTION_PACKET_FILTER_FEEDBACK_RESULT =
            "com.velnenor.enterprise.intent.action.PACKETFILTER_RESULT";

    /**
     * Intent extra key for filter ID.
     */
    public static final String PACKET_FILTER_EXTRA_ID =
            "com.velnenor.enterprise.extra.PACKET_FILTER_EXTRA_ID";

    /**
     * Intent extra key for filter action (ACCEPT or DROP).
     */
    public static final String PACKET_FILTER_EXTRA_RESULT =
            "com.velnenor.enterprise.extra.PACKET_FILTER_EXTRA_RESULT";
    /**
     * Drop the packet.
     */
    public static final int PACKET_DROP= 0;

    /**
     * Accept the packet.
     */
    public static final int PACKET_ACCEPT = 1;

    /**
     * List type for filter rules.
     */
    public static final int BLACK_LIST = 0;
    /**
     * Pairs with BLACK_LIST (0). According to addPacketFilterRulesToList, passing WHITE_LIST
     * removes the blacklist.
     */
    public static final int WHITE_LIST = 1;

    /**
     * Allow all user reset.
     */
    public static final int FACTORY_RESET_NONE = 0;

    /**
     * Allow only user initiated reset.
     */
    public static final int FACTORY_RESET_BY_USER = 1;

    /**
     * Disable all user reset.
     */
    public static final int FACTORY_RESET_ALL = 2;

    /**
     * Operation status code for enableLocationUpdate.
     * Location option is successfully enabled.
     */
    public static final int ENABLE_LOCATION_SUCCESS = 0;

    /**
     * Operation status code for enableLocationUpdate.
     * Location option is failed to be enabled due to some reason
     * (e.g. GPS sensor is not available).
     */
    public static final int ENABLE_LOCATION_FAILURE =  -1;

    /**
     * Operation status code for enableLocationUpdate.
     * Location option is not enabled because user has cancelled the enable UI.
     */
    public static final int ENABLE_LOCATION_CANCEL_USER =  -2;

    /**
     * Operation status code for enableLocationUpdate.
     * Location option is not enabled because of system error (e.g. NPE).
     */
    public static final int ENABLE_LOCATION_CANCEL_SYSTEM =  -3;

    /**
     * No SystemUi disabled
     */
    public static final int SYSTEM_UI_ENABLED = 0x00000000;

    /**
     * StatusBar SystemUi disabled
     */
    public static final int SYSTEM_UI_STATUSBAR = 0x00000001;

    /**
     * Back button and search button disabled
     */
    public static final int SYSTEM_UI_BACK = 0x00000002;

    /**
     * Home button disabled
     */
    public static final int SYSTEM_UI_HOME = 0x00000004;

    /**
     * Recent button disabled
     */
    public static final int SYSTEM_UI_RECENT = 0x00000008;


    /**
     * Bluetooth permission constants, to be used as argument for setBluetoothPermission().
     */

    public static final int BLUETOOTH_PERMISSION_ENABLED = 0x0000;
    /**
     * Each value after ENABLED is a single bit (1, 2, 4, 8), so values can be combined with OR.
     * For example, HANDSFREE | A2DP is 0x0009. ENABLED is 0, meaning no bit is set.
     */
    public static final int BLUETOOTH_PERMISSION_HANDSFREE = 0x0001;
    public static final int BLUETOOTH_PERMISSION_DISABLED = 0x0002;
    public static final int BLUETOOTH_PERMISSION_HID = 0x0004;
    public static final int BLUETOOTH_PERMISSION_A2DP = 0x0008;

    /**
     * Lock top activity on foreground
     * This header need to be applied when launching the target activity
     */
    public static final int LOCK_TOP_ACTIVITY_REQUESTED = 0;

    /**
     * Lock top activity on foreground
     * This header need to be applied when the target activity is on top of the task stack
     */
    public static final int LOCK_TOP_ACTIVITY_FOREGROUND = 1;

    /**
     * An installer list that an application can be added to the black list.
     */
    public static final int INSTALLATION_BLACK_LIST = 2;

    /**
     * An installer list that an application can be added to the white list.
     */
    public static final int INSTALLATION_WHITE_LIST = 3;

    /**
     * An uninstaller list that an application can be added to the black list.
     */
    public static final int UNINSTALLATION_BLACK_LIST = 4;

    /**
     * An uninstaller list that an application can be added to the white list.
     */
    public static final int UNINSTALLATION_WHITE_LIST = 5;

    /**
     * Roaming call limit operation success.
     */
    public static final int ROAMING_CALL_LIMIT_SUCCESS = 0;

    /**
     * Roaming call limit operation general error.
     */
    public static final int ROAMING_CALL_LIMIT_ERROR = 1;

    /**
     * Roaming data limit operation succeeded.
     */
    public static final int ROAMING_DATA_LIMIT_SUCCESS = 0;

    /**
     * Roaming data limit operation failed as general error.
     */
    public static final int ROAMING_DATA_LIMIT_ERROR = 1;

    /**
     * Roaming data limit operation failed. Indicate that data roaming is disabled on the device.
     */
    public static final int ROAMING_DATA_DISABLED = 2;

    /**
     * The context argument is not stored, and no method in this class reads it.
     */
    public DevicePolicies(Context context) {}

    /**
     * Returns true, unlike most of the is...Disabled getters here, which return false.
     */
    public boolean isNonMarketAppsDisabled(ComponentName who) {
        return true;
    }

    public void setNonMarketAppsDisabled(ComponentName who, boolean disabled) {}

    @Deprecated
    public void setInfraredDisabled(ComponentName who, boolean disabled) {}

    @Deprecated
    public boolean isInfraredDisabled(ComponentName who) {
        // Returns true for any admin component.
        return true;
    }

    @Deprecated
    public void setLocalDesktopSyncDisabled(ComponentName who, boolean disabled) {}

    @Deprecated
    public boolean isLocalDesktopSyncDisabled(ComponentName who) {
        return false;
    }

    /**
     * Returns false, as does shutdown below.
     */
    public boolean reboot() {
        return false;
    }

    public boolean shutdown() {
        return false;
    }

    public void setMountingExternalStorageDisabled(ComponentName who, boolean disabled) {}

    public boolean isMountingExternalStorageDisabled(ComponentName who) {
        return false;
    }

    public void setSettingsDisabled(ComponentName who, boolean disabled) {}

    public boolean isSettingsDisabled(ComponentName who) {
        return false;
    }

    public void setTetheringDisabled(ComponentName who, boolean disabled) {}

    public boolean isTetheringDisabled(ComponentName who) {
        return false;
    }

    /**
     * LIST_TYPE takes INSTALLATION_ or UNINSTALLATION_ values, 2 to 5. These do not collide with
     * the packet filter's BLACK_LIST and WHITE_LIST (0 and 1), so the two kinds of list type
     * cannot be confused by value.
     */
    public void addApplicationsToList(ComponentName who, String[] packageName, int LIST_TYPE) {}

    /**
     * Add the given packet filter rules to the list.
     *
     * To the package has to be given the package name of the
     * application that will receive the packet.
     *
     * The requesting application must be listed in the device policies.
     *
     * Only listed applications can use this method.
     *
     * The method can be used before the device policies are applied and
     * can be used after the device policies have been released.
     *
     * The same rule can be added to the list of blacklisted packets more than once.
     *
     * @param rules PacketFilterRule[] - The rules that will be added.
     * @param listType Can be DevicePolicies.BLACK_LIST or DevicePolicies.WHITE_LIST.
     *                 Use of WHITE_LIST will remove the blacklist.
     * @param who Component name of device admin receiver.
     * @return long The unique ID that can be used for querying feedback
     *              or -1 in case of problems.
     */
    public long addPacketFilterRulesToList(ComponentName who, PacketFilterRule[] rules, int listType) {
        // Returns -1, the documented failure id. A valid id would be non-negative, so test for -1
        // before using the id for feedback queries.
        return -1;
    }

    /**
     * Remove all packet filter rules previously added to the list by this process.
     *
     * @param who Component name of device admin receiver.
     * @return long Number of packet filter rules in the list after this method is called.
     *              A negative value indicates an error.
     */
    public long removeAllPacketFilterRulesFromList(ComponentName who) {
        // -1 is negative, which the contract above defines as an error. A successful call would
        // report a count of zero or more.
        return -1;
    }

    public void removeApplicationsFromList(ComponentName who, String[] packageName, int LIST_TYPE) {}

    public void removeAllApplicationsFromList(ComponentName who, int LIST_TYPE) {}

    /**
     * Returns false for any package and list type.
     */
    public boolean isApplicationListed(ComponentName who, String packageName, int LIST_TYPE) {
        return false;
    }

    @Deprecated
    public void setApplicationDisabled(ComponentName who, String packageName, boolean disabled) {}

    @Deprecated
    public boolean isApplicationDisabled(ComponentName who, String packageName) {
        return false;
    }

    /**
     * Returns null rather than an empty array, so callers must check for null before looping.
     */
    public PacketFilterRule[] getPacketFilterRules(ComponentName who, int listType) {
        return null;
    }

    public void setPopImapEmailDisabled(ComponentName who, boolean disabled) {}

    public boolean isPopImapEmailDisabled(ComponentName who) {
        return false;
    }

    public void setConsumerEmailDisabled(ComponentName who, boolean disabled) {}

    public boolean isConsumerEmailDisabled(ComponentName who) {
        return false;
    }

    public void setMockLocationDisabled(ComponentName who, boolean disabled) {}

    public boolean isMockLocationDisabled(ComponentName who) {
        return false;
    }

    public boolean isAddUserDisabled(ComponentName who) {
        return false;
    }

    public void setAddUserDisabled(ComponentName who, boolean disabled) {}

    /**
     * Restrict the usage of FACTORY_RESET
     *
     * @param who Component name of device admin receiver.
     * @param restriction FACTORY_RESET_BY_USER 1 Allow only user initiated reset
     *                    FACTORY_RESET_ALL     2 Disable all reset
     *        any other values reset to FACTORY_RESET_NONE 0 Allow all
     */
    public void setFactoryResetDisabled(ComponentName who, int restriction) {}

    /**
     * Returns 0, which is FACTORY_RESET_NONE. Per setFactoryResetDisabled, only 1 and 2 restrict
     * resets, and any other value means no restriction.
     */
    public int getFactoryResetDisabled() {
        return 0;
    }

    /**
     * The body is empty, so no policy set earlier in this class is affected.
     */
    public void releasePolicies(ComponentName who) {
    }

    public boolean isNfcDisabled(ComponentName who) {
        return false;
    }

    public void setNfcDisabled(ComponentName who, boolean disabled) {}

    public boolean isWifiDisabled(ComponentName who) {
        return false;
    }

    public void setWifiDisabled(ComponentName who, boolean disabled) {}

    public boolean isUsbDebuggingDisabled(ComponentName who) {
        return false;
    }

    public void setUsbDebuggingDisabled(ComponentName who, boolean disabled) {}

    public boolean isAutoSyncDataDisabled(ComponentName who) {
        return false;
    }

    public void setAutoSyncDataDisabled(ComponentName who, boolean disabled) {}

    public boolean isMobileDataDisabled(ComponentName who) {
        return false;
    }

    public void setMobileDataDisabled(ComponentName who, boolean disabled) {}

    public boolean isScreenshotDisabled(ComponentName who) {
        return false;
    }

    public void setScreenshotDisabled(ComponentName who, boolean disabled) {}

    public void setTextMessagingDisabled(ComponentName who, boolean disabled) {}

    public boolean isTextMessagingDisabled(ComponentName who) {
        return false;
    }

    public boolean isAutoSyncWhenRoamingDisabled(ComponentName who) {
        return false;
    }

    public void setAutoSyncWhenRoamingDisabled(ComponentName who, boolean disabled) {}

    public boolean isUsbMassStorageDisabled(ComponentName who) {
        return false;
    }

    public void setUsbMassStorageDisabled(ComponentName who, boolean disabled) {}

    /**
     * The disabled argument is a mask of SYSTEM_UI_ flags. For example, SYSTEM_UI_STATUSBAR |
     * SYSTEM_UI_HOME is 0x5, and SYSTEM_UI_ENABLED (0) means nothing is disabled.
     */
    public void setSystemUIDisabled(ComponentName who, int disabled) {};

    /**
     * Returns SYSTEM_UI_ENABLED: the stand-in reports no system UI element disabled.
     */
    public int getSystemUIDisabled(ComponentName who) {
        return SYSTEM_UI_ENABLED;
    }

    public void lockWallpaper(ComponentName who, boolean lock) {}

    public void setScreenSleepDisabled(ComponentName who, boolean disabled) {}

    public boolean isScreenSleepDisabled(ComponentName who) {
        return false;
    }

    public void setVolumeButtonsDisabled(ComponentName who, boolean disabled) {}

    public boolean isVolumeButtonDisabled(ComponentName who) {
        return false;
    }

    public void setBluetoothPermission(ComponentName who, int bluetooth_permission) {}

    /**
     * Returns 0, which is BLUETOOTH_PERMISSION_ENABLED.
     */
    public int getBluetoothPermission(ComponentName who) {
        return 0;
    }

    public void setLocationDisabled(ComponentName who, boolean disabled) {}

    /**
     * Restrict Location setting.
     * Disable Location setting except for system settings.
     * It requires both the following conditions to be satisfied in order to work virtually on the device.
     * (1) the system setting must be disabled or unset
     * (2) the value of the setting must be zero
     *
     * @param who Component name of device admin receiver.
     * @param locationSettingMode0 fix Location setting as off if true, otherwise unset.
     * @param lo LocationObserver that is called when location is not enabled immediately (optional, nullable).
     * See also {@link LocationObserver}.
     */
    public void setLocationSettingFixedOn(ComponentName who, boolean locationSettingMode0, LocationObserver lo) {}

    public boolean isLocationDisabled(ComponentName who) {
        return false;
    }

    /**
     * Returns false whatever was last passed to setLocationSettingFixedOn.
     */
    public boolean isLocationSettingFixedOn(ComponentName who) {
        return false;
    }

    public void setClipboardDisabled(ComponentName who, boolean disabled) {}

    public boolean isClipboardDisabled(ComponentName who) {
        return false;
    }

    public void setBrowserDisabled(ComponentName who, boolean disabled) {}

    public boolean isBrowserDisabled(ComponentName who) {
        return false;
    }

    public boolean isDataRoamingDisabled(ComponentName who) {
        return false;
    }

    public void setDataRoamingDisabled(ComponentName who, boolean disabled) {}

    public boolean isVoiceRoamingDisabled(ComponentName who) {
        return false;
    }

    public void setVoiceRoamingDisabled(ComponentName who, boolean disabled) {}

    public boolean isAutoBootModeEnabled(ComponentName who) {
        return false;
    }

    public void setAutoBootMode(ComponentName who, boolean enabled) {}

    /**
     * Restrict access to APIs that will cause side effect (not user testable) to the device.
     *
     * @param who Component name of device admin receiver.
     * @param disabled Restriction is enabled on True
     */
    public void setRebootAndShutdownDisabled(ComponentName who, boolean disabled) {}

    /**
     * Returns false even after setRebootAndShutdownDisabled(who, true), because this class keeps
     * no state.
     */
    public boolean isRebootAndShutdownDisabled(ComponentName who) {
        return false;
    }

    public boolean isDeactivationDisabled(ComponentName who) {
        return false;
    }

    public void setDeactivationDisabled(ComponentName who, boolean disabled) {}

    /**
     * This is the only restriction setter in this class that also takes a CertPath.
     */
    public void setSafeModeDisabled(ComponentName who, boolean disabled,
            CertPath idCertPath) {}

    public boolean isSafeModeDisabled(ComponentName who) {
        return false;
    }

    /**
     * Set the list of Wi-Fi SSIDs that can be connected to. The new list replaces
     * the old one.
     *
     * @param who Component name of device admin receiver.
     * @param ssids The list of SSIDs that can be allowed to connect.
     */
    public void setAllowedWifiSsid(ComponentName who, List<String> ssids) {}

    /**
     * Method to get the list of Wi-Fi SSIDs previously set by the application with
     * {@link #setAllowedWifiSsid(ComponentName, List)}. If the SSID list is either
     * empty or has not been set, a null is returned.
     *
     * @param who Component name of device admin receiver.
     */
    public List<String> getAllowedWifiSsid(ComponentName who) {
        // Returns null. Because the contract maps both an empty list and an unset list to null,
        // callers cannot tell those two cases apart.
        return null;
    }

    /**
     * Lock specified activity to the top of the task stack.
     *
     * @param who Component name of device admin receiver.
     * @param activityClassName String top-lock activity class name.
     */
    public void lockTopActivity(ComponentName who, String activityClassName) {};

    /**
     * Returns a map of {activity name, status} representing the status of the top-lock activity.
     *
     * key: activity class name.
     * value: top-lock activity status.
     * See also {@link #lockTopActivity(ComponentName, String)}.
     *
     * @param who Component name of device admin receiver.
     * @return the top-lock activity status on success, otherwise returns null.
     */
    public Map<String, Integer> getLockTopActivityStatus(ComponentName who) {
        // A null result is the documented failure value, so check for it before reading the map.
        return null;
    }

    /**
     * Set up the time limit for voice roaming in seconds and its limit cycle duration in seconds.
     * The limit cycle duration will start at the first roaming call start after this method call.
     *
     * @param who Component name of device admin receiver.
     * @param timeLimitInSeconds Roaming time limit in seconds.
     * @param limitCycleDurationInSeconds Roaming time limit cycle duration in seconds.
     * @return ROAMING_CALL_LIMIT_SUCCESS on success, otherwise error code indicating error.
     *         (see also ROAMING_CALL_LIMIT_ERROR).
     */
    public int setRoamingCallLimit(ComponentName who, long timeLimitInSeconds,
            long limitCycleDurationInSeconds) {
        // Returns ROAMING_CALL_LIMIT_SUCCESS for any arguments, including zero or negative
        // durations.
        return ROAMING_CALL_LIMIT_SUCCESS;
    }

    /**
     * Remove the time limit for voice roaming.
     *
     * @param who Component name of device admin receiver.
     * @return ROAMING_CALL_LIMIT_SUCCESS on success, otherwise error code indicating error.
     *         (see also ROAMING_CALL_LIMIT_ERROR).
     */
    public int unsetRoamingCallLimit(ComponentName who) {
        // Returns ROAMING_CALL_LIMIT_SUCCESS even if no limit was ever set.
        return ROAMING_CALL_LIMIT_SUCCESS;
    }

    /**
     * Check whether a time limit for voice roaming has been set.
     *
     * @param who Component name of device admin receiver.
     * @return true if the set is in a pending state,
     *         or the set has been completed successfully and is now in use.
     */
    public boolean isRoamingCallLimitSet(ComponentName who) {
        // Returns false, even straight after a successful setRoamingCallLimit.
        return false;
    }

    /**
     * Get the voice roaming call time limit.
     *
     * @param who Component name of device admin receiver.
     * @return Total time limit in seconds.
     */
    public long getRoamingCallLimit(ComponentName who) {
        // The limit is in seconds; 0 is returned here.
        return 0;
    }

    /**
     * Get voice call roaming usage from the cycle start.
     *
     * @param who Component name of device admin receiver.
     * @return Time spent since cycle started in seconds.
     */
    public long getRoamingCallUsageFromCycleStart(ComponentName who) {
        return 0;
    }

    /**
     * Get the voice call roaming limit cycle
     * (time since January 1, 1970, 00:00:00.0 UTC).
     *
     * @param who Component name of device admin receiver.
     * @return Time in milliseconds.
     */
    public long getRoamingCallLimitCycleStart(ComponentName who) {
        // The result is in milliseconds while the cycle duration is in seconds. For example, a
        // start of 1000000 ms and a duration of 3600 s give a cycle end of 1000000 + 3600 * 1000 =
        // 4600000 ms.
        return 0;
    }

    /**
     * Get the roaming call limit cycle duration, in seconds.
     *
     * @param who Component name of device admin receiver.
     * @return Duration in seconds.
     */
    public long getRoamingCallLimitCycleDuration(ComponentName who) {
        // The duration is in seconds; multiply by 1000 before adding it to
        // getRoamingCallLimitCycleStart.
        return 0;
    }

    /**
     * Set the SIM ICC ID for the data roaming limit.
     *
     * @param who Component name of device admin receiver.
     * @param iccId the sim card ICC ID used to identify the sim card.
     */
    public void setRoamingLimitSimIccId(ComponentName who, String iccId) {}

    /**
     * Get the operator ICC ID used to identify the sim card.
     *
     * @param who Component name of device admin receiver.
     * @return The iccId of the operator.
     */
    public String getRoamingLimitSimIccId(ComponentName who) {
        // Returns null, so callers must check for null before comparing against a SIM's ICC ID.
        return null;
    }

    /**
     * Set the operator data roaming limit per data in mega-bytes.
     *
     * @param who Component name of device admin receiver.
     * @param enforce To set if the data roaming limit must be enforced.
     * @param loadInMegaBytes The data roaming limit per data in mega.
     * @param resetDate The date in seconds to when the data roaming limit begin.
     * @return ROAMING_DATA_LIMIT_SUCCESS on success, otherwise error code indicating error.
     *         (see also ROAMING_DATA_LIMIT_SUCCESS).
     *
     */
    public int setRoamingDataLimit(ComponentName who, boolean enforce,
            long loadInMegaBytes, long resetDate) {
        // Returns ROAMING_DATA_DISABLED (2) for any input. The limit is given in megabytes here
        // but read back in kilobytes by getRoamingDataLimit, so convert before comparing. The
        // ROAMING_DATA_ and ROAMING_CALL_ codes share 0 and 1.
        return ROAMING_DATA_DISABLED;
    }

    /**
     * Get data roaming limitation in kilo-bytes.
     *
     * @param who Component name of device admin receiver.
     * @return the data roaming limit per data in kilo.
     */
    public long getRoamingDataLimit(ComponentName who) {
        // The result is in kilobytes, not the megabytes passed to setRoamingDataLimit; 0 is
        // returned here.
        return 0;
    }

    /**
     * Get data roaming usage from the cycle start. The cycle starting date is defined via the
     * setRoamingDataLimit API.
     *
     * @param who Component name of device admin receiver.
     * @return the total data roaming usage in kilo bytes since cycle start in kilo bytes.
     */
    public long getRoamingDataUsageFromCycleStart(ComponentName who) {
        // The result is in kilobytes, like getRoamingDataLimit, so the two can be compared
        // directly.
        return 0;
    }

    /**
     * Get the roaming data limit cycle, i.e. the date in seconds (from January 1, 1970, 00:00:00.0
     * UTC) to when the data roaming limit is being reset.
     *
     * @param who Component name of device admin receiver.
     * @return The roaming data limit cycle in seconds.
     */
    public long getRoamingDataLimitCycleStart(ComponentName who) {
        // The result is in seconds since the epoch, unlike getRoamingCallLimitCycleStart, which
        // uses milliseconds.
        return 0;
    }

    /**
     * Get roaming limit cycle duration, in seconds.
     *
     * @param who Component name of device admin receiver.
     * @return the data roaming limit cycle duration, in seconds.
     */
    public long getRoamingDataLimitCycleDuration(ComponentName who) {
        // The result is in seconds; 0 is returned here.
        return 0;
    }

    /**
     * Check if a data roaming limit is being enforced.
     *
     * @param who Component name of device admin receiver.
     * @return true if a data roaming limit is being enforced.
     */
    public boolean isRoamingDataLimitEnabled(ComponentName who) {
        // Returns false whatever enforce was passed to setRoamingDataLimit.
        return false;
    }

    /**
     * Get preloaded contacts for editing restriction.
     * @param who Component name of device admin receiver.
     * @return List of package name of home application to be whitelisted.
     */
    public List<String> getContactsEditingRestrictionWhitelist(ComponentName who) {
        // Returns a new empty ArrayList on each call, not null, unlike the other list getters
        // here. Changes to the returned list do not carry over to the next call.
        return new ArrayList<String>();
    }

    /**
     * Set status of automatic apps updating from GooglePlay.
     *
     * @param who Component name of device admin receiver.
     * @param disabled to disable the automatic update if it's set to true.
     */
    public void setLoaderModeOsvExecutionDisabled(ComponentName who, boolean disabled) {
    }

    /**
     * Get if automatic apps updating from GooglePlay is disabled.
     *
     * @param who Component name of device admin receiver.
     * @return true if automatic update is disabled
     */
    public boolean isLoaderModeOsvExecutionDisabled(ComponentName who) {
        return false;
    }

    /**
     * Disable outgoing call.
     *
     * @param who Component name of device admin receiver.
     * @param outgoingCallRestriction to disable all outgoing call when true
     * @param phoneNumbers exception numbers
     */
    public void setOutgoingCallRestricted(ComponentName who,
            boolean outgoingCallRestriction, List<String> phoneNumbers) {}

    /**
     * Get all outgoing call disable status.
     *
     * @param who Component name of device admin receiver.
     * @return true if disable all outgoing calls
     */
    public boolean isOutgoingCallRestricted(ComponentName who) {
        // Returns false even when phone number exceptions were given.
        return false;
    }

    /**
     * Set restriction to change default home application.
     * After restriction enabled, system home application is set as default,
     * and default home application change request is ignored
     *
     * @param who Component name of device admin receiver.
     * @param restricted to restrict home app if true, otherwise release restriction
     *
     */
    public void restrictChangeHomeApp(ComponentName who, boolean restricted) {
    }

    /**
     * Get if home application change is restricted.
     *
     * @param who Component name of device admin receiver.
     * @return true if home application is restricted
     *
     */
    public boolean isHomeAppChangeRestricted(ComponentName who) {
        return false;
    }

    /**
     * Get if wallpaper change is restricted.
     *
     * @param who Component name of device admin receiver.
     * @return true if wallpaper change is restricted
     *
     */
    public boolean isWallpaperChangeRestricted(ComponentName who) {
        return false;
    }

    /**
     * Restrict usage of simple password.
     *
     * @param who Component name of device admin receiver.
     * @param restricted to enable the feature if restricted is true
     */
    public void setSimplePasswordRestricted(ComponentName who, boolean restricted) {
    }

    /**
     * Get if simple password is restricted.
     *
     * @param who Component name of device admin receiver.
     */
    public boolean isSimplePasswordRestricted(ComponentName who) {
        return false;
    }

    /**
     * Set audio record disabled.
     *
     * @param who Component name of device admin receiver
     * @param disabled to disable audio record if disable is true
     */
    public void setAudioRecordingDisabled(ComponentName who, boolean disabled) {
    }

    /**
     * Get audio record disabled status.
     *
     * @param who Component name of device admin receiver
     */
    public boolean isAudioRecordingDisabled(ComponentName who) {
        return false;
    }

}
