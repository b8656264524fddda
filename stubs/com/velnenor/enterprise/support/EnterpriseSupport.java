// Stand-in for the device maker's enterprise API (a device, not rebuilt here): fixed answers only.
package com.velnenor.enterprise.support;

/**
 * Tells which enterprise features the device supports.
 */
public final class EnterpriseSupport {

    public enum Feature {
        BLACK_AND_WHITE_LIST,
        CONTROL_APN,
        DISABLE_USB_DEBUGGING,
        DISABLE_USB_MASS_STORAGE,
        INSTALL_UNINSTALL_APPLICATION,
        SET_MOBILE_DATA_STATUS
    }

    private EnterpriseSupport() {}

    /**
     * This device supports every feature.
     */
    public static boolean isFeatureSupported(Feature feature) {
        return true;
    }
}
