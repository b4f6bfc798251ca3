package com.garlano.coreprovider.ads.listeners

import com.garlano.coreprovider.ads.domain.PaidAdType
import com.garlano.coreprovider.ads.domain.PaidAdValue

/**
 * Told of the revenue of each shown ad. It is a PaidEventListener too, so the loaders can report
 * to it directly.
 */
interface AdsPaidEventListener : PaidEventListener {
    fun onPaidEvent(type: PaidAdType, value: PaidAdValue)

    override fun onPaid(type: PaidAdType, value: PaidAdValue) = onPaidEvent(type, value)
}
