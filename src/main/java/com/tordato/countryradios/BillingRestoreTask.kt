/*
 * Builds a BillingTask from the application, the distributionValid flag and the number 2, and
 * passes it to a_2.u.
 */
package com.tordato.countryradios

import com.android.billingclient.ktx.a_2
import com.garlano.coreprovider.billing.BillingTask

class BillingRestoreTask(private val application: CountryRadiosApplication,
                         private val distributionValid: Boolean) {
    suspend operator fun invoke() {
        a_2.u(BillingTask(application, distributionValid, 2))
    }
}
