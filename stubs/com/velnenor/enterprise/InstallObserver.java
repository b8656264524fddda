// Stand-in for the device maker's enterprise API (a device, not rebuilt here): fixed answers only.
package com.velnenor.enterprise;

/**
 * Told the outcome of a silent package installation.
 */
public abstract class InstallObserver {

    public abstract void onPackageInstalled(String packageName, int returnCode, String msg);
}
