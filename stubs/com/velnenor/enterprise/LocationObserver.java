// Stand-in for the device maker's enterprise API (a device, not rebuilt here): fixed answers only.
package com.velnenor.enterprise;

/**
 * Told when the location setting could not be fixed on at once.
 */
public interface LocationObserver {
}
