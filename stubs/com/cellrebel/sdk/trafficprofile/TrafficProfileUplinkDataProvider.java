// Stand-in for the CellRebel SDK's TrafficProfileUplinkDataProvider (com.cellrebel.sdk.trafficprofile,
// not served by any registry): what fetching the uplink data needs: the server (a), the token (b),
// the HTTP client (c) and the file manager (d).
package com.cellrebel.sdk.trafficprofile;

import com.cellrebel.sdk.trafficprofile.tcp.HttpClient;
import com.cellrebel.sdk.trafficprofile.utils.FileManager;

public class TrafficProfileUplinkDataProvider {
    public final String a;
    public final String b;
    public final HttpClient c;
    public final FileManager d;

    public TrafficProfileUplinkDataProvider(String baseUrl, String token, HttpClient httpClient, FileManager fileManager) {
        this.a = baseUrl;
        this.b = token;
        this.c = httpClient;
        this.d = fileManager;
    }
}
