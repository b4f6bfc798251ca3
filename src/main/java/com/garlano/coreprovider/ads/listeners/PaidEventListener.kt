package com.garlano.coreprovider.ads.listeners

import com.garlano.coreprovider.ads.domain.AdType
import com.garlano.coreprovider.ads.domain.PaidAdValue

/**
 * Told of the revenue of each shown ad, with the format of the ad that earned it.
 */
interface PaidEventListener {
    fun onPaid(type: AdType, value: PaidAdValue)
}
