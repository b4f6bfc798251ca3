/*
 * Passes a BillingClientSetupTask for the application to a_2.u.
 */
package com.tordato.countryradios

import com.android.billingclient.ktx.a_2

class DelayedBillingStartTask(private val application: CountryRadiosApplication) {
    suspend operator fun invoke() {
        a_2.u(BillingClientSetupTask(application))
    }
}
