/*
 * Holds the settings, thread factory and run state for a latency measurement. The constructor is
 * the only code: it stores its arguments, resets the start time, callback and completion latch,
 * and leaves the channel, host and timing arrays null.
 */
package com.cyleren;

import android.os.Looper;

import java.nio.channels.DatagramChannel;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LatencyProbe {

    public final ThreadFactory threadFactory;
    public final ExecutorConfig settings;
    public final com.google.android.exoplayer2.mediacodec.u codec;
    public final com.google.android.exoplayer2.source.hls.playlist.d playlist;

    public ExecutorState executorState;

    public final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Created with count 0 in the constructor, so await() returns at once until a new latch
     * replaces it.
     */
    public CountDownLatch doneLatch;

    public long[] sentTimes;
    public long[] receivedTimes;

    public String host;
    public com.criteo.publisher.h adConfig;
    public DatagramChannel channel;

    public LatencyProbe(ExecutorConfig settings, com.google.android.exoplayer2.mediacodec.u codec, com.google.android.exoplayer2.source.hls.playlist.d playlist, ThreadFactoryWrapper threadFactory) {
        settings.toString();
        Thread.currentThread().getId();
        Looper.myLooper();
        Looper.getMainLooper();
        this.threadFactory = threadFactory;
        this.settings = settings;
        this.codec = codec;
        this.playlist = playlist;
        callback = null;
        this.doneLatch = new CountDownLatch(0);
        startTime = 0L;
    }

    /**
     * Declared after the constructor but with no initializer, so the constructor's assignment of 0
     * is its only write during construction.
     */
    public long startTime;
    public ExecutorState callback;
}
