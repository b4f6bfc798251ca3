/*
 * Reports a purchase to Adjust as a revenue event by mapping the SKU to an event token. Only
 * pro_upgrade maps to a token, and any other SKU is logged and dropped.
 */
package com.tordato.adjust

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import timber.log.Timber

object AdjustPurchaseTracker {
    fun trackPurchase(sku: String, amountMicroUnits: Long, currencyCode: String) {
        Timber.d("Converting SKU $sku to event token")
        val token: String = when (sku) {
            "pro_upgrade" -> "ADJUST_EVENT_TOKEN"
            else -> ""
        }
        when {
            token.isBlank() -> Timber.w("SKU $sku not supported, ignoring event")
            else -> {
                val adjustEvent = AdjustEvent(token).apply {
                    // Micro units are divided by one million, so 4_990_000 becomes 4.99 in
                    // currencyCode.
                    setRevenue(amountMicroUnits.toDouble() / 1_000_000, currencyCode)
                }
                Adjust.trackEvent(adjustEvent)
            }
        }
    }
}
