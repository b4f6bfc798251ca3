package com.ad4game.admobadapter

import android.content.SharedPreferences
import androidx.core.content.edit
import com.garlano.coreprovider.ads.interstitials.InterstitialBase
import com.garlano.coreprovider.ads.listeners.InterstitialEvents
import com.garlano.ituner.ad.AdManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.tordato.radios.no.R

/**
 * A full-screen content callback chosen by [kind]: 2 is a loaded interstitial's ([ad]), reporting
 * its showing, failure to show and dismissal to [listener]; the dismissal time is stored, as the
 * time between interstitials counts from it.
 */
class c(private val listener: Any, private val ad: Any, private val kind: Int) : FullScreenContentCallback() {

    override fun onAdShowedFullScreenContent() {
        when (kind) {
            2 -> (listener as InterstitialEvents).onAdShowed()
        }
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        when (kind) {
            2 -> (listener as InterstitialEvents).onAdFailedToShow()
        }
    }

    override fun onAdDismissedFullScreenContent() {
        when (kind) {
            2 -> {
                AdManager.interstitialManager?.adPreferences?.let { preferences ->
                    (preferences.d_3 as SharedPreferences?)?.edit {
                        putLong(
                            preferences.c_3.getString(R.string.pref_key_other_last_interstitial_dismissed),
                            System.currentTimeMillis()
                        )
                    }
                }
                (listener as InterstitialEvents).onAdDismissed(ad as InterstitialBase)
            }
        }
    }
}
