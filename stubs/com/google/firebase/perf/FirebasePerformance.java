// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which Maven Central does not
// serve: traces measure their time locally and nothing is sent. Only the members the app calls.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    private FirebasePerformance() {
    }

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public Trace newTrace(String traceName) {
        return Trace.create(traceName);
    }
}
