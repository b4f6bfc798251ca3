/*
 * HTTPS variant of the base connection that returns the opened connection cast to
 * HttpsURLConnection.
 */
package com.cyleren;

import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;

public final class SslHttpConnection extends BaseHttpConnection {

    public SslHttpConnection(Endpoint endpoint) {
        super(endpoint);
    }

    @Override
    public final HttpURLConnection openConnection() {
        // The cast throws ClassCastException if the base opens a connection that is not HTTPS.
        HttpsURLConnection httpsUrlConnection = (HttpsURLConnection) super.openConnection();
        return httpsUrlConnection;
    }
}
