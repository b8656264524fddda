// Stand-in for the device maker's enterprise API (a device, not rebuilt here): fixed answers only.
package com.velnenor.enterprise;

/**
 * This class defines the attestation data structure.
 */
public final class AttestData {

    /**
     * The length of a signature.
     */
    public static final int SIGNATURE_LEN = 256;

    /**
     * The length of a software hash.
     */
    public static final int SOFTWARE_HASH_LEN = 32;

    /**
     * The maximum length of a nonce.
     */
    public static final int MAX_NONCE_LEN = 32;

    /**
     * The minimum length of a nonce.
     */
    public static final int MIN_NONCE_LEN = 8;

    /**
     * UNKNOWN is the only value getBootLoaderStatus returns in this class, so callers must not
     * read it as locked.
     */
    public enum BootLoaderStatus {
        LOCKED,
        UNLOCKED,
        UNKNOWN
    };

    /**
     * The data argument is neither read nor kept; every getter below returns the same fixed value
     * whatever is passed.
     */
    public AttestData(byte[] data) {}

    public int getBlobFormatVersion() {
        return 0;
    }

    public byte[] getBlob() {
        return null;
    }

    public byte[] getNonce() {
        return null;
    }

    public byte[] getSoftwareHash() {
        return null;
    }

    public BootLoaderStatus getBootLoaderStatus() {
        return BootLoaderStatus.UNKNOWN;
    }

    public byte[] getSignature() {
        return null;
    }

    public byte[] getSignedData() {
        return null;
    }

    ;
}
