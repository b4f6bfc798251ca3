package com.garlano.ituner.ad.usecase

import com.garlano.coreprovider.ads.networks.amazon.AmazonNetworkConstants

object AmazonNetworkSupplier : () -> Boolean? {
    /**
     * Reads the flag on every call, so later changes are seen.
     */
    override fun invoke(): Boolean? {
        return AmazonNetworkConstants.amazonNetworkEnabled
    }
}
