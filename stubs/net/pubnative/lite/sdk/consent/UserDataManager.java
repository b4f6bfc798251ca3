// Stand-in for net.pubnative.lite.sdk.consent.UserDataManager (PubNative HyBid SDK): keeps the consent.
package net.pubnative.lite.sdk.consent;

public class UserDataManager {
    private Boolean consent;

    public void grantConsent() {
        consent = true;
    }

    public void denyConsent() {
        consent = false;
    }

    public boolean canCollectData() {
        return consent != null && consent;
    }
}
