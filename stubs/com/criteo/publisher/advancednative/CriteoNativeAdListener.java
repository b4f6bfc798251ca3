// Stand-in for com.criteo.publisher.advancednative.CriteoNativeAdListener (Criteo Publisher SDK).
package com.criteo.publisher.advancednative;

public abstract class CriteoNativeAdListener {
    public abstract void onAdReceived(CriteoNativeAd nativeAd);

    public void onAdFailedToReceive(int errorCode) {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
