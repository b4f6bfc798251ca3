/*
 * Stops and clears the application's startup trace once the interstitial manager allows a
 * first-launch ad at the current time. This check happens only while ads are running and no
 * consent is pending.
 */
package com.garlano.ituner.media.service2

import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.ad.AdManager

fun stopAdTraceTask() {
    val itunerApplication = ItunerApplication.instance
    synchronized(itunerApplication) {
        var canShowFirstLaunchAd = false
        if (AdManager.isRunning && !AdManager.needsConsent) {
            AdManager.interstitialManager?.let {
                synchronized(it) {
                    canShowFirstLaunchAd =
                        it.canShowAfterFirstLaunch(System.currentTimeMillis())
                }
            }
        }
        // Stop the startup trace once a first-launch interstitial can be shown
        if (canShowFirstLaunchAd && itunerApplication.startupTrace != null) {
            val trace = itunerApplication.startupTrace
            // The field is cleared under the application lock before stop() is called, so only one
            // caller stops a given trace.
            itunerApplication.startupTrace = null
            trace?.stop()
        }
    }
}
