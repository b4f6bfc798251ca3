/*
 * Receives full-screen ad events and routes them by the constructor used. Mode 0 updates an
 * AppOpenManager and the AppOpenWaterfall reached through the callback's target. Mode 1 forwards
 * events to a mediation interstitial listener. In mode 0, showing marks the ad as on screen and
 * may cancel the session's first interstitial. Dismissal clears the ad, returns the waterfall to
 * Idle, stores the time and may load again.
 */
package com.garlano.coreprovider.ads.appopen

import android.content.SharedPreferences
import android.content.res.Resources
import com.airbnb.lottie.network.c
import com.garlano.ituner.ad.AdManager
import com.tordato.radios.no.R
import com.google.ads.mediation.AbstractAdViewAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.mediation.MediationInterstitialListener

class AppOpenFullScreenCallback : FullScreenContentCallback {

    /**
     * 0 for the app open constructor and 1 for the mediation one. Every override branches on it
     * and casts owner and delegate to match.
     */
    val mode: Int
    val owner: Any?
    val delegate: Any?

    constructor(appOpenManager: AppOpenManager?, callback: c?) : super() {
        this.mode = 0
        this.owner = appOpenManager
        this.delegate = callback
    }

    /**
     * On the mediation path, events go to the listener with the adapter passed as their source.
     */
    constructor(abstractAdViewAdapter: AbstractAdViewAdapter?, mediationInterstitialListener: MediationInterstitialListener?) : super() {
        this.mode = 1
        this.owner = abstractAdViewAdapter
        this.delegate = mediationInterstitialListener
    }

    override fun onAdDismissedFullScreenContent() {
        when (mode) {
            // Clearing loadedAd lets AppOpenManager.load request again, since load returns early
            // while an ad is held. Clearing isShowing lets show run again.
            0 -> {
                (owner as AppOpenManager).also { appOpenManager ->
                    appOpenManager.loadedAd = null
                    appOpenManager.isShowing = false
                }

                ((delegate as c).target as AppOpenWaterfall).apply {
                    // With currentManager null, the waterfall holds no ready manager until the
                    // next successful load sets one.
                    currentManager = null
                    status = AppOpenAdState.Idle
                }.also {
                    // Remember last time user saw an app open
                    val lastTimeAppOpenShown = System.currentTimeMillis()
                    with(it.adPreferences) {
                        // Nothing is stored when d_3 is null. The key string is read through c_3.
                        val sharedPreferences = d_3 as SharedPreferences?
                        if (sharedPreferences != null) {
                            val editor = sharedPreferences.edit()
                            editor.putLong(
                                (c_3 as Resources).getString(R.string.pref_key_other_last_app_open_dismissed),
                                lastTimeAppOpenShown
                            )
                            editor.apply()
                        }
                    }

                    // Load current ad again
                    val phase = it.phase
                    // Reloads when the phase is enabled and either its limit is disabled or the
                    // data store value has reached the threshold. In every other case the waterfall
                    // stays Idle with no ad loaded.
                    if (phase.enabled) {
                        if (phase.limitEnabled) {
                            // When the limit is on, dataStore must be non-null and return a
                            // Number, which is compared as an Int. For example, 7 against a
                            // threshold of 6 reloads, while 5 leaves the waterfall Idle.
                            val currentHour = (it.dataStore!!.invoke() as Number).toInt()
                            if (currentHour >= it.phase.threshold) {
                                it.loadCurrentAd()
                            }
                        } else {
                            it.loadCurrentAd()
                        }
                    }
                }
            }
            else -> (delegate as MediationInterstitialListener).onAdClosed(owner as AbstractAdViewAdapter)
        }
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        when (mode) {
            // Mode 0 only logs, so the manager and the waterfall status stay as they were.
            0 -> timber.log.Timber.e("Failed to show AppOpen ad: $error")
            else -> super.onAdFailedToShowFullScreenContent(error)
        }
    }

    override fun onAdShowedFullScreenContent() {
        when (mode) {
            0 -> {
                (owner as AppOpenManager).isShowing = true
                ((delegate as c).target as AppOpenWaterfall).apply {
                    status = AppOpenAdState.ShowingAd
                    isRestarting = true
                }

                // This runs only when an interstitial manager exists and autoShow is on. If d_3 is
                // non-null, it writes -1 as the last interstitial dismissal time and 1 as the
                // zapping click count.
                AdManager.interstitialManager?.apply {
                    if (autoShow) {
                        timber.log.Timber.d("Cancelling session first interstitial")
                        showSessionFirstInterstitial = false
                        with(adPreferences) {
                            val sharedPreferences = d_3 as SharedPreferences?
                            if (sharedPreferences != null) {
                                val editor = sharedPreferences.edit()
                                val resources = c_3 as Resources
                                editor.putLong(
                                    resources.getString(R.string.pref_key_other_last_interstitial_dismissed),
                                    -1L
                                )
                                editor.putInt(
                                    resources.getString(R.string.pref_key_other_zapping_click_count),
                                    1
                                )
                                editor.apply()
                            }
                        }
                    }
                }
            }
            else -> (delegate as MediationInterstitialListener).onAdOpened(owner as AbstractAdViewAdapter)
        }
    }
}
