/*
 * Suspend task that hands a variant-2 GdprConsentAction, the Unity Ads metadata path, to a_2.u and
 * ignores the scope.
 */
package com.garlano.ituner

import com.android.billingclient.ktx.a_2
import kotlinx.coroutines.CoroutineScope

class ConsentSetupCoroutine(private val application: ItunerApplication, private val gdprConsent: Boolean) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        a_2.u(GdprConsentAction(application, gdprConsent, 2))
    }
}
