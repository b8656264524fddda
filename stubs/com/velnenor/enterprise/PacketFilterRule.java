// Stand-in for the device maker's enterprise API (a device, not rebuilt here): fixed answers only.
package com.velnenor.enterprise;

/**
 *  Class to handle packet filtering rules.
 *
 * Objects of this class must be created providing at least the address to be listed.
 * An application that uses packet filters must define a
 * BroadcastReceiver to handle the feedback.
 *
 */
public class PacketFilterRule {

    /**
     * Constructor.
     *
     * Objects of this class must be created defining at least the address to be blacklisted.
     *
     * @param address IP or URL address.
     */
    public PacketFilterRule(String address) {
    }

    /**
     * Constructor.
     *
     * Objects of this class must be created defining at least the address to be filtered
     * and the package name of the target application.
     *
     * @param address IP or URL address.
     * @param packageName Package name of the application that will receive
     *                    the network packet.
     */
    public PacketFilterRule(String address, String packageName) {
    }

    /**
     * Returns null even though both constructors take an address; the argument is not kept.
     */
    public String getAddress() {
        return null;
    }

    /**
     * Returns null, including for rules built with the two-argument constructor that takes a
     * package name.
     */
    public String getPackageName() {
        return null;
    }
};
