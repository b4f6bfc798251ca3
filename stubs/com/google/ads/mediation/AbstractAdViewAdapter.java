// Stand-in for com.google.ads.mediation.AbstractAdViewAdapter (Google Mobile Ads SDK): the base of the
// AdMob adapter. It never holds an ad, so showing does nothing.
package com.google.ads.mediation;

import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

public abstract class AbstractAdViewAdapter implements MediationInterstitialAdapter {
    @Override
    public void showInterstitial() {
    }
}
