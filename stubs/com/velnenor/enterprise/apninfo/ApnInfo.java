// Stand-in for the device maker's enterprise API (a device, not rebuilt here): fixed answers only.
package com.velnenor.enterprise.apninfo;

/**
 * One access point of the device; every getter returns the same fixed value.
 */
public class ApnInfo {

    public int getId() {
        return 0;
    }

    public String getApn() {
        return null;
    }

    public String getAuthType() {
        return null;
    }

    public String getMcc() {
        return null;
    }

    public String getMmsc() {
        return null;
    }

    public String getMmsport() {
        return null;
    }

    public String getMmsproxy() {
        return null;
    }

    public String getMnc() {
        return null;
    }

    public String getName() {
        return null;
    }

    public String getPassword() {
        return null;
    }

    public String getPort() {
        return null;
    }

    public String getProxy() {
        return null;
    }

    public String getServer() {
        return null;
    }

    public String getType() {
        return null;
    }

    public String getUser() {
        return null;
    }
}
