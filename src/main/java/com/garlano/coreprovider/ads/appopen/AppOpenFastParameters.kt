/*
 * Holds the fast-mode switch, ad unit and nickname for app open ads, with EMPTY as a disabled
 * default that has blank strings.
 */
package com.garlano.coreprovider.ads.appopen

import com.garlano.coreprovider.ads.domain.AdNetwork

class AppOpenFastParameters(
    val isFastModeEnabled: Boolean,
    val adUnit: String,
    val nickname: String
) {
    companion object {
        val EMPTY = AppOpenFastParameters(false, "", "")
    }

    /**
     * The network is always reported as ADMOB, because it is a constant rather than a field.
     */
    override fun toString() =
        "AppOpenFastParameters(isFastModeEnabled=$isFastModeEnabled, networkType=${AdNetwork.ADMOB}, adUnit=$adUnit, nickname=$nickname)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppOpenFastParameters) return false

        if (isFastModeEnabled != other.isFastModeEnabled) return false
        if (adUnit != other.adUnit) return false
        if (nickname != other.nickname) return false

        return true
    }

    /**
     * The constant ADMOB hash shifts every result by the same amount. Equal objects therefore
     * still get equal hashes, even though equals ignores the network.
     */
    override fun hashCode(): Int {
        var result = isFastModeEnabled.hashCode()
        result = 31 * result + AdNetwork.ADMOB.hashCode()
        result = 31 * result + adUnit.hashCode()
        result = 31 * result + nickname.hashCode()
        return result
    }

}
