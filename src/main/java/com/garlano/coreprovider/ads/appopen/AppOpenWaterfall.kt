/*
 * Loads app open ads by working through a queue of nicknames, with progress tracked in status.
 * fillAdQueue rebuilds the queue and calls loadCurrentAd, which gets a manager from the factory
 * for the current nickname and starts its load. The load callbacks then either mark success or
 * call onLoadFailed, which tries the next entry. At the end of the queue, onLoadFailed schedules a
 * limited delayed restart on a handler bound to the constructing thread's looper.
 */
package com.garlano.coreprovider.ads.appopen

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.activity.m
import androidx.appcompat.app.Q
import androidx.media3.exoplayer.AppOpenAdsFactory
import com.garlano.coreprovider.ads.domain.SimpleAdsConfiguration
import com.garlano.coreprovider.ads.error.AdErrorType
import com.garlano.coreprovider.ads.listeners.AppOpenEvents
import com.garlano.coreprovider.ads.listeners.PaidEventListener
import com.garlano.coreprovider.consent.AdsConsent
import com.garlano.coreprovider.preferences.AdPreferencesUseCase
import com.google.firebase.perf.metrics.Trace
import java.util.concurrent.TimeUnit

class AppOpenWaterfall(
    val factory: AppOpenAdsFactory,
    val isFirstAdEnabled: Boolean,
    val adsConsent: AdsConsent,
    val adPreferences: AdPreferencesUseCase,
    val dataStore: (() -> Any?)?,
    val application: Application?,
    val paidEventListener: PaidEventListener,
    val appOpenEvents: AppOpenEvents
) {

    var lastAdTimeMillis: Long = 0L
    var currentManager: AppOpenListener? = null
    var isRestarting = false
    var isFirstAttempt: Boolean = true

    var restartAttempts = 0
    val handler = Handler(Looper.myLooper()!!)
    @JvmField
    var isEnabled: Boolean = true
    @JvmField
    var phase: AppOpenAdConfig = AppOpenAdConfig.DEFAULT
    var status: AppOpenAdState = AppOpenAdState.Idle

    /** The current remote settings, under the name the splash reads them by. */
    val settings: AppOpenAdConfig get() = phase

    val adQueue = mutableListOf<String>()
    /**
     * -1 means there is no entry; otherwise it is the index of the nickname being loaded.
     */
    var queueIndex: Int = -1
    var firstSuccessTrace: Trace? = null

    /**
     * Synchronized on the instance. loadCurrentAd and onLoadFailed are not synchronized, so only
     * concurrent fills are serialized.
     */
    @Synchronized
    fun fillAdQueue() = with(adQueue) {
        if (!isEnabled) {
            return@with
        }

        // Ordinals 1, 2, 4 and 5 leave everything as it is. Ordinal 3 keeps the current ad only
        // while one is loaded and under four hours old: loaded 3 hours ago it stays, loaded 5
        // hours ago the queue is rebuilt.
        when (status.ordinal) {
            1, 2 -> return@with
            3 -> {
                if ((currentManager as AppOpenManager?)?.loadedAd != null &&
                    System.currentTimeMillis() - lastAdTimeMillis < TimeUnit.HOURS.toMillis(4)
                ) {
                    // App open ad is valid, do not fill queue; keep current loaded ad
                    return@with
                }
            }
            4, 5 -> return@with
        }

        clear()
        factory.apply {
            // Takes the nickname from f when it is not blank and c_3 is true, and from d
            // otherwise, so the queue holds exactly one entry.
            val selectedNickname = when {
                !(f as SimpleAdsConfiguration).nickname.isBlank() && c_3 -> (f as SimpleAdsConfiguration).nickname
                else -> (d as SimpleAdsConfiguration).nickname
            }
            adQueue.add(selectedNickname)
        }

        queueIndex = if (isEmpty()) -1 else 0

        // Removes pending posts, including any delayed restart from onLoadFailed, before the fresh
        // load.
        handler.removeCallbacksAndMessages(null)
        firstRequestTime = System.currentTimeMillis()
        loadCurrentAd()
    }

    fun loadCurrentAd() {
        currentManager = null
        if (!isEnabled) {
            status = AppOpenAdState.Idle
            return
        }

        status = AppOpenAdState.LoadingAd

        // queueIndex must be within adQueue; onLoadFailed checks this bound before calling back
        // here.
        val nick = adQueue[queueIndex]
        try {
            factory.c(nick).apply {
                // A trace starts on each attempt until the first success clears isFirstAttempt. A
                // failed attempt's trace is replaced by the next attempt's trace.
                if (isFirstAttempt) {
                    val trace =
                        Trace.create("APP_OPEN_FIRST_SUCCESS_$nick")
                    trace.start()
                    firstSuccessTrace = trace
                }

                load(
                    application = application,
                    nonPersonalizedAds = adsConsent.isNonPersonalizedAds(),
                    holder = Q(this@AppOpenWaterfall, 12),
                    paidEventListener = paidEventListener
                )
            }
        } catch (e: Throwable) {
            // Anything thrown by the factory or by load counts as a failed load and moves on to
            // the next nickname.
            timber.log.Timber.d("Error loading network $nick => $e")
            onLoadFailed(AdErrorType.EXCEPTION_BEFORE_LOAD)
        }
    }

    var firstRequestTime: Long = 0

    fun onLoadFailed(error: AdErrorType) {
        timber.log.Timber.e("Error loading app open ad: $error")

        // With the single queued entry, the first failure makes queueIndex 1 and ends the
        // waterfall.
        queueIndex++

        when {
            queueIndex < adQueue.size -> loadCurrentAd()
            else -> {
                timber.log.Timber.w("Reached end of app open ads queue")
                status = AppOpenAdState.WaterfallError

                // Errors with ordinal 1, 3 or 5 set restartAttempts to 3, so no retry is
                // scheduled. Other errors retry after 10 s while the incremented count stays below
                // 3. Counting 1 and 2 retries, 3 stops, so there are at most two restarts between
                // successes.
                when (error.ordinal) {
                    1, 3, 5 -> {
                        // Do not restart
                        restartAttempts = 3
                        timber.log.Timber.d("Will not retry App Open (error = $error)")
                    }
                    else -> {
                        // Retry after delay
                        if (++restartAttempts < 3) {
                            handler.apply {
                                removeCallbacksAndMessages(null)
                                // Restart after 10 seconds
                                postDelayed(m(this@AppOpenWaterfall, 26), 10000L)
                            }
                        } else {
                            timber.log.Timber.d("Reached maximum restart attempts")
                        }
                    }
                }
            }
        }
    }
}
