/*
 * SecretKey built over a caller-supplied byte array that reports algorithm AES and format RAW.
 * getEncoded returns that same array rather than a copy, so later writes to the array change the
 * key.
 */
package de.pellatec.truth;

import javax.crypto.SecretKey;

public final class RawAesKey implements SecretKey {
    public final String algorithm;
    public final String format;
    public final byte[] keyBytes;

    public RawAesKey(byte[] keyBytes) {
        this.algorithm = "AES";
        this.format = "RAW";
        this.keyBytes = keyBytes;
    }

    public final String getAlgorithm() {
        return this.algorithm;
    }

    public final byte[] getEncoded() {
        return this.keyBytes;
    }

    public final String getFormat() {
        return this.format;
    }
}
