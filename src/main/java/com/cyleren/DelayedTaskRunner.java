/*
 * Creates and starts a dedicated thread with a Handler on its looper during construction, and
 * keeps interval, timeout and timing fields for use elsewhere. stop() removes the pending runnable
 * and shuts down the looper.
 */
package com.cyleren;

import android.os.Handler;
import android.os.HandlerThread;

public final class DelayedTaskRunner {

    public final int interval;
    public final int timeout;
    public long startTime = 0;
    public long lastTime = 0;
    public boolean running = false;
    public final HandlerThread thread;
    public final Handler handler;
    public final com.facebook.ads.c stopRunnable = new com.facebook.ads.c(this, 11);
    public final com.google.android.exoplayer2.extractor.mkv.b listener;

    public DelayedTaskRunner(int interval, int timeout, com.google.android.exoplayer2.extractor.mkv.b listener, com.google.android.exoplayer2.audio.n executor) {
        this.interval = interval;
        this.timeout = timeout;
        this.listener = listener;
        // The thread is started before the Handler is built, because getLooper blocks until the
        // started thread has prepared its looper.
        this.thread = executor.d("TU_Mon");
        this.thread.start();
        this.handler = new Handler(this.thread.getLooper());

    }

    /**
     * Calling this again after the thread has exited does nothing, because isAlive then returns
     * false. quitSafely still lets messages that are already due run first.
     */
    public final void stop() {
        Handler thread = this.handler;
        if (thread != null && this.thread.isAlive()) {
            this.running = false;
            thread.removeCallbacks(this.stopRunnable);
            thread.getLooper().quitSafely();
        }
    }
}
