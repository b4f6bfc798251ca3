// Stand-in for com.google.android.gms.ads.mediation.InitializationCompleteCallback (Google Mobile Ads SDK).
package com.google.android.gms.ads.mediation;

public interface InitializationCompleteCallback {
    void onInitializationSucceeded();

    void onInitializationFailed(String errorMessage);
}
