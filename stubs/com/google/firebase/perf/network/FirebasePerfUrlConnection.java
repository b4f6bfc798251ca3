// Stand-in for Firebase Performance Monitoring's URLConnection wrapper (com.google.firebase:firebase-perf), which
// Maven Central does not serve: it hands the connection and stream on unchanged. Only the members the app calls.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) throws IOException {
        return connection;
    }

    public static InputStream openStream(URL url) throws IOException {
        return url.openStream();
    }
}
