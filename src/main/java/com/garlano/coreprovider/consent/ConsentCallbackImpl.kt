package com.garlano.coreprovider.consent

import android.os.Handler
import android.os.Looper
import com.garlano.coreprovider.consent.listeners.ConsentCallback
import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.ad.AdManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * mode 0 resumes a Continuation (the wait of org.slf4j.helpers.h.w), mode 1 reacts to results for
 * an ItunerApplication (consentSetupCoroutine2's change handler); any other mode (ConsentReadyJob)
 * is OtherConsentCallback's.
 */
public class ConsentCallbackImpl(
    @JvmField val target: Any,
    @JvmField val mode: Int
) : ConsentCallback {

    public override fun onConsentResult(can: Boolean, canProcess: Boolean, processed: Boolean) {
        // Only mode 1 acts on a result, and only when ads cannot be processed. Consent is saved as
        // granted unless isConsentDenied returns true; null counts as not denied.
        if (mode != 1 || canProcess) return
        // The ads' late init, which waits for consent (AdManager is the tree's AdsManager)
        AdManager.onConsentChanged()
        val application = target as ItunerApplication
        if (application.adsConsent.isConsentDenied() != true) {
            Handler(Looper.getMainLooper()).post(DeferredAction(application, 1))
        }
    }

    public override fun onConsentUpdated() {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (target as Continuation<Unit>).resume(Unit)
            }
            1 -> Unit
            // other: OtherConsentCallback.
        }
    }
}
