package com.tordato.countryradios

import com.garlano.coreprovider.billing.refreshBillingCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Runs on the main thread after ItunerApplication has connected billing: gives the billing module
 * the scope its checks run in (purchase updates re-check the unlock in it) and checks now for a
 * bought unlock, which the registered listeners are told of.
 */
class BillingClientSetupTask(private val application: CountryRadiosApplication) : () -> Unit {
    override fun invoke() {
        val billing = application.billingModule
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        billing.coroutineScope = scope
        scope.launch { refreshBillingCoroutine(billing) }
    }
}
