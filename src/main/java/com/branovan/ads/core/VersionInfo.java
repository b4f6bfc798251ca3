/*
 * Immutable three-part version number; toString prints every part, so 1, 2, 3 renders as
 * VersionInfo{major=1, minor=2, micro=3}.
 */
package com.branovan.ads.core;

public final class VersionInfo {
    public final int major;
    public final int minor;
    public final int micro;

    public VersionInfo(int major, int minor, int micro) {
        this.major = major;
        this.minor = minor;
        this.micro = micro;
    }

    @Override
    public final String toString() {
        return "VersionInfo{" +
                "major=" + major +
                ", minor=" + minor +
                ", micro=" + micro +
                '}';
    }
}
