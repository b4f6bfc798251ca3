/*
 * Decides whether to push a consent value to the signal SDK from the stored consent status,
 * whether the consent flow is enabled and two default shared preferences. Both target and argument
 * are cast to CountryRadiosApplication: argument supplies the consent manager, which must be a
 * ConsentManager2, and target is the app handed to SdkInitHelper. A status other than 1, 2 or 3
 * pushes nothing.
 */
package androidx.datastore.preferences

import androidx.preference.PreferenceManager
import com.garlano.coreprovider.consent.ConsentManager2
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.external.signal.SdkInitHelper

/**
 * Kind 9 of ActionRunnable (passes the consent state on to the signal SDK), moved here so
 * ActionRunnable builds without the SDK's init helper.
 */
@Suppress("UNCHECKED_CAST")
class ConsentSyncRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        9 -> {
            val consentManager = (argument as CountryRadiosApplication).consentManager
            val app = target as CountryRadiosApplication
            val consentStatus =
                (consentManager as ConsentManager2).consentInformation.consentStatus

            if (consentStatus != 0 && (consentStatus == 1 || consentStatus == 2 || consentStatus == 3)) {
                if (consentManager.isConsentFlowEnabled()) {
                    var isAllowedByUser = SdkInitHelper.resolveConsent(app)
                    // This test holds only when resolveConsent returned false; the SDK then
                    // receives isEligible's answer, which may itself be false.
                    if ((if (isAllowedByUser != null) isAllowedByUser != true else false) && isAllowedByUser == false) {
                        SdkInitHelper.updateConsent(
                            app, SdkInitHelper.isEligible(app),
                        )
                    }
                } else if (PreferenceManager.getDefaultSharedPreferences(app)
                        .getBoolean("pref_tops_menu_dialog_displayed", false)
                    && SdkInitHelper.resolveConsent(app) != null
                ) {
                    // Reached only with the consent flow off, the dialog flag stored as true and a
                    // non-null resolveConsent; a missing personalised-ads key counts as true, and
                    // only true is ever pushed from this branch.
                    val preferences = PreferenceManager.getDefaultSharedPreferences(app)
                    val isPersonalisedAds =
                        preferences?.getBoolean("pref_other_consent_personalized_ads", true) ?: true
                    if (isPersonalisedAds) {
                        SdkInitHelper.updateConsent(app, true)
                    }
                }
            }
            Unit
        }

        // No other kind is built with this class.
        else -> Unit
    }
}
