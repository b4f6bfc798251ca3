/*
 * Turns a remote threshold and a stored usage count into AdManager's native-ads flag: a
 * non-positive threshold disables native ads, otherwise they are enabled at count zero or once the
 * count reaches the threshold.
 */
package com.garlano.ituner.ad

import com.garlano.coreprovider.ads.natives.remoteconfig.NativeAdsRemoteConfig

class AdFrequencyCheck(private val config: NativeAdsRemoteConfig) {

    fun run() {
        if (config.threshold <= 0) {
            AdManager.nativeAdsEnabled.set(false)
            return
        }
        val storage = androidx.versionedparcelable.a_2.j().usageStats
        val count = storage.usageCount()
        // A count of 0 also enables native ads.
        val enable = count == 0 || count >= config.threshold
        AdManager.nativeAdsEnabled.set(enable)
    }
}
