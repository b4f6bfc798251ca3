package com.garlano.coreprovider.ads.interstitials

/**
 * The interstitial pacing, read anew on each use so that remote changes apply at once.
 */
interface InterstitialDynamicParameters {
    val clicksAndTimeCombination: InterstitialsCombinationRule
    val clicksNeededForZappingInterstitial: Int
    val fixedTimeBetweenInterstitialsMillis: Long
    val timeToFirstInterstitialMillis: Long
}
