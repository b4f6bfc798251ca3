/*
 * Wraps the flag and purchase token in a BillingTask with code 1 and passes it on, then adds a
 * ConsentListener with code 1 to host.adsConsent.
 */
package com.garlano.ituner

import com.garlano.coreprovider.billing.BillingTask

class PurchaseTokenTask(private val host: GeoTruthSettings, private val flag: Boolean, private val token: String
) {
    suspend operator fun invoke() {
        com.android.billingclient.ktx.a_2.u(BillingTask(flag, token, 1))
        host.adsConsent.addListener(ConsentListener(host, 1))
    }
}
