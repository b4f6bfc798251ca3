/*
 * Handles the result of one app open load for an AppOpenManager and reports it to the
 * AppOpenWaterfall found in holder's c field. On failure, it clears the manager's ad, maps the SDK
 * error code to an AdErrorType and lets the waterfall move on. On success, it stores the ad,
 * attaches a paid-event listener and marks the waterfall ReadyAd.
 */
package com.garlano.coreprovider.ads.appopen

import androidx.appcompat.app.Q
import com.garlano.coreprovider.ads.error.AdErrorType
import com.garlano.coreprovider.ads.listeners.PaidEventListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

class AppOpenLoadCallback(
    val manager: AppOpenManager,
    val holder: Q?,
    val paidEventListener: PaidEventListener
) : AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // Handle the error.
        timber.log.Timber.e("Failed to preload AppOpen: %s", loadAdError.toString())
        manager.loadedAd = null

        // Any code other than these four maps to UNKNOWN.
        val error = when (loadAdError.code) {
            AdRequest.ERROR_CODE_NO_FILL -> AdErrorType.NO_FILL
            AdRequest.ERROR_CODE_INTERNAL_ERROR -> AdErrorType.INTERNAL_ERROR
            AdRequest.ERROR_CODE_INVALID_REQUEST -> AdErrorType.INVALID_REQUEST
            AdRequest.ERROR_CODE_NETWORK_ERROR -> AdErrorType.NETWORK_ERROR
            else -> AdErrorType.UNKNOWN
        }

        if (holder != null) {
            (holder.c as AppOpenWaterfall).apply {
                // The first-success trace is dropped without being stopped, so only a successful
                // load stops it.
                firstSuccessTrace = null
                onLoadFailed(error)
            }
        }
    }

    override fun onAdLoaded(ad: AppOpenAd) {
        // Called when an app open ad has loaded.
        ad.onPaidEventListener =
            AppOpenPaidEventListener(paidEventListener, 0)
        manager.loadedAd = ad

        if (holder != null) {
            (holder.c as AppOpenWaterfall).apply {
                // Only the first success stops the trace. Resetting restartAttempts to 0 gives
                // later failures their full retry count again.
                if (isFirstAttempt) {
                    isFirstAttempt = false
                    firstSuccessTrace?.stop()
                    firstSuccessTrace = null
                }
                restartAttempts = 0
                currentManager = manager
                lastAdTimeMillis = System.currentTimeMillis()
                status = AppOpenAdState.ReadyAd
            }
        }
    }
}
