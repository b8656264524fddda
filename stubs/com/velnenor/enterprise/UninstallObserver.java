// Stand-in for the device maker's enterprise API (a device, not rebuilt here): fixed answers only.
package com.velnenor.enterprise;

/**
 * Told the outcome of a silent package removal.
 */
public class UninstallObserver {
}
