// Stand-in for Firebase Performance Monitoring's Trace (com.google.firebase:firebase-perf), which Maven Central
// does not serve: a trace measures its time locally and writes it to the Android log. Only the members the app calls.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

public class Trace {
    private final String name;
    private long startMs = -1;
    private long stopMs = -1;

    private Trace(String name) {
        this.name = name;
    }

    public static Trace create(String name) {
        return new Trace(name);
    }

    public synchronized void start() {
        if (startMs >= 0) {
            Log.w("FirebasePerformance", "Trace '" + name + "' has already started, should not start again!");
            return;
        }
        startMs = SystemClock.elapsedRealtime();
    }

    public synchronized void stop() {
        if (startMs < 0 || stopMs >= 0) {
            Log.w("FirebasePerformance", "Trace '" + name + "' has not been started or has already stopped");
            return;
        }
        stopMs = SystemClock.elapsedRealtime();
        Log.d("FirebasePerformance", "Trace '" + name + "': " + (stopMs - startMs) + " ms");
    }
}
