package com.garlano.coreprovider.ads.interstitials

/**
 * How the click count and the time since the last interstitial combine: both needed (AND) or
 * either one enough (OR).
 */
enum class InterstitialsCombinationRule {
    AND,
    OR
}
