// Stand-in for com.criteo.publisher.CriteoBannerAdListener (Criteo Publisher SDK).
package com.criteo.publisher;

public interface CriteoBannerAdListener {
    void onAdReceived(CriteoBannerView view);

    void onAdFailedToReceive(int errorCode);
}
