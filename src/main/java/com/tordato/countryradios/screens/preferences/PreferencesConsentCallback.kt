/*
 * Handles the ads consent result on the preferences screen. If consent is granted and no in-app
 * purchase was made, it launches consentFlow in the activity's lifecycle scope, which waits for
 * the fragment to resume before showing a form. If consent is refused, it passes the activity to
 * q.n0.
 */
package com.tordato.countryradios.screens.preferences

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.garlano.coreprovider.consent.AdsConsent
import com.garlano.coreprovider.consent.listeners.ConsentCallback
import com.garlano.ituner.appunlock.AppUnlockRepository
import com.garlano.player.playlist.parser.PlayerGlobals
import com.google.internal.firebase.inappmessaging.v1.sdkserving.q

import kotlinx.coroutines.launch

class PreferencesConsentCallback(
    fragment: PreferencesFragment,
    activity: FragmentActivity,
    consentForm: AdsConsent
) : ConsentCallback {
    private val fragment: PreferencesFragment = fragment
    private val activity: FragmentActivity = activity
    private val consentForm: AdsConsent = consentForm
    override fun onConsentResult(consentGranted: Boolean, isEeaUser: Boolean, isConsentChange: Boolean) {
        val activity: FragmentActivity = activity
        if (consentGranted) {
            val appUnlockRepo: AppUnlockRepository = PlayerGlobals.appUnlockRepository
            if (!appUnlockRepo.hasPurchasedInApp()) {
                activity.lifecycleScope.launch {
                    val consentForm: AdsConsent = consentForm
                    // isEeaUser is passed as changeConsent, so EEA users get the full consent form
                    // and others the non-GDPR notice.
                    fragment.consentFlow(
                        isEeaUser,
                        consentForm,
                        activity
                    )
                }
            }
        } else {
            q.n0(activity)
        }
    }

    override fun onConsentUpdated() {}
}
