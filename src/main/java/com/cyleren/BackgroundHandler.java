/*
 * Lazily starts one shared low-priority background thread and exposes a Handler bound to its
 * looper. Both are recreated whenever the stored thread is missing or no longer alive.
 */
package com.cyleren;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public final class BackgroundHandler extends Handler {

    public static volatile HandlerThread thread;
    public static BackgroundHandler instance;

    public BackgroundHandler() {
    }

    public BackgroundHandler(Looper looper) {
        super(looper);
    }

    /**
     * Synchronized so that concurrent callers cannot start two threads. Any error during creation
     * is caught and ignored, so instance can still be null afterwards.
     */
    public static synchronized void ensureStarted(com.google.android.exoplayer2.audio.n component) {
        try {
            if (thread == null || !thread.isAlive()) {
                thread = component.d("TUSdk_16");
                // Priority 1 equals Thread.MIN_PRIORITY.
                thread.setPriority(1);
                thread.start();
                instance = new BackgroundHandler(thread.getLooper());
            }
        } catch (InternalError | OutOfMemoryError | Exception _ex) {}
    }
}
