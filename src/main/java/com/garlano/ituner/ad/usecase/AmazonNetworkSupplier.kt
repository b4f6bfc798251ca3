package com.garlano.ituner.ad.usecase

import com.garlano.coreprovider.ads.networks.amazon.AmazonNetworkConstants

object AmazonNetworkSupplier : () -> String {
    /**
     * Reads the interstitial slot id on every call, so later changes are seen.
     */
    override fun invoke(): String {
        return AmazonNetworkConstants.value
    }
}
