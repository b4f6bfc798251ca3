// Stand-in for net.pubnative.lite.sdk.DeviceInfo (PubNative HyBid SDK): device facts sent with requests.
// a is its posted step that stores the advertising id once fetched.
package net.pubnative.lite.sdk;

public class DeviceInfo {
    private String advertisingId;
    private boolean limitTracking;

    public static void a(DeviceInfo info, String advertisingId, Boolean limitTracking) {
        info.advertisingId = advertisingId;
        info.limitTracking = limitTracking != null && limitTracking;
    }

    public String getAdvertisingId() {
        return limitTracking ? null : advertisingId;
    }

    public boolean limitTracking() {
        return limitTracking;
    }
}
