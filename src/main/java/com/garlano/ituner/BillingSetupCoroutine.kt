package com.garlano.ituner

import com.android.billingclient.ktx.a_2
import com.garlano.ituner.media.service2.dependencies.unavailable.ConsentResult
import kotlinx.coroutines.CoroutineScope

internal class BillingSetupCoroutine(private val application: ItunerApplication, private val unavailableHandler: ConsentResult) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Passes the handler to ConsentResultTask as kind 2; the scope is not used.
        a_2.u(ConsentResultTask(2, unavailableHandler))
    }
}
