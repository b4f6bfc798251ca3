/*
 * Contract for sources that give a name and a description and open an HTTP connection.
 */
package com.cyleren;

import java.net.HttpURLConnection;

public interface HttpConnectionSource {
    String getDescription();
    String getName();
    HttpURLConnection openConnection();
}
