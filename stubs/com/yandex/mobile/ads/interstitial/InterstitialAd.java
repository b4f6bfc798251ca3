// Stand-in for com.yandex.mobile.ads.interstitial.InterstitialAd (Yandex Mobile Ads SDK): a loaded
// interstitial. None is ever loaded here.
package com.yandex.mobile.ads.interstitial;

public abstract class InterstitialAd {
}
