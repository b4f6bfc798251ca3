/*
 * Holds the settings for one banner placement: a nickname, an ad unit id, an optional custom size
 * and an optional Amazon slot group id. adSdk is fixed to ADMOB for every instance. equals,
 * hashCode and toString are written by hand over all four constructor fields plus adSdk, so
 * configurations with equal fields match in sets and as map keys.
 */
package com.garlano.coreprovider.ads.domain

class BannerAdsConfiguration(
    val nickname: String,
    val adUnitId: String,
    val customSize: CustomSize?,
    val amazonSlotGroupId: String?
) {
    val adSdk = AdNetwork.ADMOB

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BannerAdsConfiguration) return false

        if (nickname != other.nickname) return false
        if (adSdk != other.adSdk) return false
        if (adUnitId != other.adUnitId) return false
        if (customSize != other.customSize) return false
        if (amazonSlotGroupId != other.amazonSlotGroupId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = nickname.hashCode()
        result = 31 * result + adSdk.hashCode()
        result = 31 * result + adUnitId.hashCode()
        // A null customSize or amazonSlotGroupId adds 0 here, which matches the null-tolerant
        // comparisons in equals.
        result = 31 * result + (customSize?.hashCode() ?: 0)
        result = 31 * result + (amazonSlotGroupId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BannerAdsConfiguration(nickname=$nickname, adSdk=$adSdk, adUnitId=$adUnitId, customSize=$customSize, amazonSlotGroupId=$amazonSlotGroupId)"
    }
}
