/*
 * Probe task that sends HTTP HEAD requests to a list of targets, with the retry count, interval
 * and connect timeout taken from the DataSummary it is given. openHeadConnection prepares each
 * request. scheduleNextRun counts finished probes down and, when the count reaches zero, restarts
 * the timer with a follow-up task. defaultPort supplies the port a URL implies.
 */
package com.cyleren;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;

public final class HeadProbeTask extends ProbeTask {

    public final ArrayList targets;
    public final ArrayList pendingTasks = new ArrayList();
    public final AtomicBoolean started = new AtomicBoolean(false);
    public Timer timer;

    public final com.google.android.exoplayer2.mediacodec.u codec;
    public final com.google.android.exoplayer2.source.hls.playlist.d playlist;
    public final ThreadFactory threadFactory;

    public int retryCounter = 0;
    public final int maxRetries;
    public final long intervalMillis;
    public final int connectionTimeout;

    /**
     * The first three arguments go to ProbeTask. maxRetries, intervalMillis and connectionTimeout
     * are copied values, while targets shares the list object that metadata holds.
     */
    public HeadProbeTask(long deviceClockBias, int collectionIndex, DataSummary metadata, com.google.android.exoplayer2.mediacodec.u codec, com.google.android.exoplayer2.source.hls.playlist.d playlist, ThreadFactoryWrapper threadFactory) {
        super(deviceClockBias, collectionIndex, metadata);
        this.targets = metadata.targets;
        this.maxRetries = metadata.maxRetries;
        this.intervalMillis = metadata.intervalMillis;
        this.connectionTimeout = metadata.connectionTimeout;
        this.codec = codec;
        this.playlist = playlist;
        this.threadFactory = threadFactory;
    }

    /**
     * This only configures the request: openConnection does not connect, so the caller's later use
     * starts the network exchange. The connect timeout comes from the settings, the read timeout
     * is fixed at 1000 ms, and redirects are not followed, so a 3xx status comes back as the
     * response itself.
     */
    public final HttpURLConnection openHeadConnection(String urlString) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument((new URL(urlString)).openConnection());
        connection.setRequestProperty("User-Agent", "Android Application:");
        connection.setRequestMethod("HEAD");
        connection.setRequestProperty("Connection", "close");
        connection.setConnectTimeout(connectionTimeout);
        connection.setReadTimeout(1000);
        connection.setInstanceFollowRedirects(false);
        return connection;
    }

    // Once the last pending probe is done, replaces the timer and runs the follow-up task on the new one.
    public static void scheduleNextRun(HeadProbeTask task) {
        // Must run once per finished probe; the follow-up is scheduled only when the count lands
        // exactly on 0.
        task.pendingProbes--;
        if (task.pendingProbes == 0 && task.timer != null) {
            // A cancelled java.util.Timer cannot accept new tasks, so a fresh Timer is made before
            // scheduling with zero delay. Any exception from schedule is dropped.
            task.timer.cancel();
            task.timer = new Timer();
            try {
                task.timer
                        .schedule(new com.cellrebel.sdk.trafficprofile.b(task, 3), 0);
            } catch (Exception e) {
            }

        }
    }

    public static int defaultPort(URL url) {
        int port = url.getPort();
        if (port != -1) {
            return port;
        } else {
            String protocol = url.getProtocol();
            return protocol.equals("https") ? 443 : 80;
        }
    }
}
