/*
 * Holds the settings for one interstitial placement, with adSdk fixed to ADMOB. The Amazon slot id
 * is a function, so AdMobInterstitial.loadAd reads its current value at every load. equals,
 * hashCode and toString cover every field.
 */
package com.garlano.coreprovider.ads.domain

class InterstitialAdsConfiguration(
    val nickname: String,
    val adUnitId: String,
    val amazonSlotId: (() -> String)?
) {
    val adSdk = AdNetwork.ADMOB

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InterstitialAdsConfiguration) return false

        if (nickname != other.nickname) return false
        if (adSdk != other.adSdk) return false
        if (adUnitId != other.adUnitId) return false
        // The function is compared with its own equality, not by the id it returns. For a lambda
        // this means two separately created lambdas are unequal.
        if (amazonSlotId != other.amazonSlotId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = nickname.hashCode()
        result = 31 * result + adSdk.hashCode()
        result = 31 * result + adUnitId.hashCode()
        result = 31 * result + (amazonSlotId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InterstitialAdsConfiguration(nickname=$nickname, adSdk=$adSdk, adUnitId=$adUnitId, amazonSlotId=$amazonSlotId)"
    }
}
