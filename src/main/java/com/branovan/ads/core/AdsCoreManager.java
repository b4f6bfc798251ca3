/*
 * Provides a single lazily created AdsCoreManager, guarded by a lock, and a factory for a default
 * c built from fixed numbers.
 */
package com.branovan.ads.core;

import androidx.media3.exoplayer.video.c;

public final class AdsCoreManager {

    public static AdsCoreManager instance;
    public static final Object lock = new Object();

    public static AdsCoreManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new AdsCoreManager();
            }
        }
        return instance;
    }

    public static c createDefaultConfig() {
        // The strings parse to 1, 0 and 7, and are passed with a final 7.
        return new c(
                Integer.parseInt("1"), Integer.parseInt("0"), Integer.parseInt("7"),
                7);
    }
}
