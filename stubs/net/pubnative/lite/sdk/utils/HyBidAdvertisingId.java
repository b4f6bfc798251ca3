// Stand-in for net.pubnative.lite.sdk.utils.HyBidAdvertisingId (PubNative HyBid SDK).
package net.pubnative.lite.sdk.utils;

public class HyBidAdvertisingId {
    public interface Listener {
        void onHyBidAdvertisingIdFinish(String advertisingId, Boolean limitTracking);
    }
}
