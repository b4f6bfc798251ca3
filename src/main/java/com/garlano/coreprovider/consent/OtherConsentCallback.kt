package com.garlano.coreprovider.consent

import com.garlano.coreprovider.consent.listeners.ConsentCallback
import com.tordato.countryradios.ConsentReadyJob
import com.tordato.countryradios.CountryRadiosApplication
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * ConsentCallbackImpl's modes other than 0 and 1, moved unchanged (nothing builds them): they launch
 * ConsentReadyJob.
 */
public class OtherConsentCallback(
    @JvmField val target: Any,
    @JvmField val mode: Int
) : ConsentCallback {

    public override fun onConsentResult(can: Boolean, canProcess: Boolean, processed: Boolean) {
        // Only mode 1 acts on a result (ConsentCallbackImpl).
    }

    @OptIn(DelicateCoroutinesApi::class)
    public override fun onConsentUpdated() {
        when (mode) {
            // Modes 0 and 1 are ConsentCallbackImpl's.
            else -> GlobalScope.launch(block = ConsentReadyJob(target as CountryRadiosApplication, null))
        }
    }
}
