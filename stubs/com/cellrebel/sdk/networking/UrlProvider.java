// Stand-in for the CellRebel SDK's UrlProvider (com.cellrebel.sdk.networking, not served by any
// registry): builds the SDK's endpoint URLs from the server address in its settings.
package com.cellrebel.sdk.networking;

public final class UrlProvider {
    private UrlProvider() {
    }

    /** The authorization URL on the given server. */
    public static String b(String server) {
        return (server.endsWith("/") ? server : server + "/") + "auth";
    }
}
