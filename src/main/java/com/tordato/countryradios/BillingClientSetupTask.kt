package com.tordato.countryradios

import com.garlano.coreprovider.billing.refreshBillingCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Runs on the main thread after ItunerApplication has connected billing: in the billing module's
 * scope (given one if its connection has not) checks now for a bought unlock, which the registered
 * listeners are told of.
 */
class BillingClientSetupTask(private val application: CountryRadiosApplication) : () -> Unit {
    override fun invoke() {
        val billing = application.billingModule
        val scope = billing.coroutineScope ?: CoroutineScope(SupervisorJob() + Dispatchers.IO)
        billing.coroutineScope = scope
        scope.launch { refreshBillingCoroutine(billing) }
    }
}
