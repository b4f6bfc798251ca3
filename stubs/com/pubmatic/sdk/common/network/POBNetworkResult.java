// Stand-in for com.pubmatic.sdk.common.network.POBNetworkResult (PubMatic OpenWrap SDK): a network answer.
package com.pubmatic.sdk.common.network;

public class POBNetworkResult {
    private final int statusCode;
    private final byte[] data;

    public POBNetworkResult(int statusCode, byte[] data) {
        this.statusCode = statusCode;
        this.data = data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public byte[] getData() {
        return data;
    }
}
