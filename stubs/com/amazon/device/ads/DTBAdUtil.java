// Stand-in for com.amazon.device.ads.DTBAdUtil (Amazon APS SDK): builds the extras bundle that sends an
// APS slot group (banner) or slot (interstitial) into an AdMob request.
package com.amazon.device.ads;

import android.os.Bundle;

public final class DTBAdUtil {
    private DTBAdUtil() {
    }

    public static Bundle createAdMobBannerRequestBundle(String slotGroupName) {
        Bundle bundle = new Bundle();
        bundle.putString("amazon_custom_event_slot_group", slotGroupName);
        return bundle;
    }

    public static Bundle createAdMobInterstitialRequestBundle(String slotUUID) {
        Bundle bundle = new Bundle();
        bundle.putString("amazon_custom_event_slot_uuid", slotUUID);
        bundle.putBoolean("amazon_custom_event_is_interstitial", true);
        return bundle;
    }
}
