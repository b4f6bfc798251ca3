// Stand-in for com.mibefen.sdk.engine.mediators.admob.interstitial.AHAdMobInterstitialAd (MibeFen
// ad-verification SDK): the handle MibeFen tracks an AdMob interstitial by.
package com.mibefen.sdk.engine.mediators.admob.interstitial;

public final class AHAdMobInterstitialAd {
}
