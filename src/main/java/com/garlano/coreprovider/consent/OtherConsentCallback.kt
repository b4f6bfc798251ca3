package com.garlano.coreprovider.consent

import android.os.Handler
import android.os.Looper
import com.garlano.coreprovider.consent.listeners.ConsentCallback
import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.ad.AdsManager
import com.tordato.countryradios.ConsentReadyJob
import com.tordato.countryradios.CountryRadiosApplication
import kotlinx.coroutines.H
import kotlinx.coroutines.g0

/**
 * ConsentCallbackImpl's modes 1 and other, moved unchanged (nothing builds them): mode 1 reacts to
 * results for an ItunerApplication, and any other mode launches ConsentReadyJob.
 */
public class OtherConsentCallback(
    @JvmField val target: Any,
    @JvmField val mode: Int
) : ConsentCallback {

    public override fun onConsentResult(can: Boolean, canProcess: Boolean, processed: Boolean) {
        // Only mode 1 acts on a result, and only when ads cannot be processed. Consent is saved as
        // granted unless isConsentDenied returns true; null counts as not denied.
        if (mode != 1 || canProcess) return
        AdsManager.INSTANCE.initialize()
        val application = target as ItunerApplication
        if (application.adsConsent.isConsentDenied() != true) {
            Handler(Looper.getMainLooper()).post(DeferredAction(application, 1))
        }
    }

    public override fun onConsentUpdated() {
        when (mode) {
            // Mode 0 is ConsentCallbackImpl's.
            1 -> Unit
            else -> H.z(g0.b, null, null, ConsentReadyJob(target as CountryRadiosApplication, null), 3)
        }
    }
}
