/*
 * Applies one boolean consent choice to a single ad SDK, picked by variant. The targets are
 * HyBid's user data manager, MobileFuse's do-not-track preference or Vungle's GDPR status. Any
 * other variant value goes to Bravovia.
 */
package com.garlano.ituner

import com.facebook.appevents.ml.f
import com.garlano.bravovia.BravoviaWrapper as a_2
import com.google.firebase.crashlytics.internal.model.v0
import com.mobilefuse.sdk.MobileFuse
import com.mobilefuse.sdk.privacy.MobileFusePrivacyPreferences
import com.vungle.ads.VunglePrivacySettings
import io.bravovia.Bravovia
import net.pubnative.lite.sdk.HyBid

class ConsentUpdateAction(private val consent: Boolean, private val variant: Int) : () -> Unit {
    override fun invoke() {
        when (variant) {
            0 -> {
                // HyBid is updated only when v0.b_3 is non-blank; otherwise this variant does
                // nothing.
                if (v0.b_3.isNotBlank()) {
                    val userDataManager = HyBid.getUserDataManager()
                    if (consent) {
                        userDataManager.grantConsent()
                    } else {
                        userDataManager.denyConsent()
                    }
                }
            }

            // Consent is inverted into do-not-track: consent true sets doNotTrack false.
            1 -> MobileFuse.setPrivacyPreferences(
                MobileFusePrivacyPreferences.Builder()
                    .setDoNotTrack(!consent)
                    .build()
            )

            // Variants 2 and 3 make the same call with the same version string.
            2 -> VunglePrivacySettings.setGDPRStatus(consent, "1.0.0")

            3 -> VunglePrivacySettings.setGDPRStatus(consent, "1.0.0")

            else -> {
                // This branch is skipped when the wrapper's asset key is blank; when f.A() returns
                // true, Bravovia is stopped instead of being given the consent value.
                if (a_2.assetKey.isNotBlank()) {
                    if (f.A()) {
                        Bravovia.stop(a_2.application)
                    } else {
                        Bravovia.Consent.set(a_2.application, consent)
                    }
                }
            }
        }
    }
}
