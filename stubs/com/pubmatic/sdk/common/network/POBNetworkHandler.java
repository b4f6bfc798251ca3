// Stand-in for com.pubmatic.sdk.common.network.POBNetworkHandler (PubMatic OpenWrap SDK): the app uses its
// result listener.
package com.pubmatic.sdk.common.network;

public class POBNetworkHandler {
    public interface POBNetworkResultListener {
        void onResult(POBNetworkResult result);
    }
}
