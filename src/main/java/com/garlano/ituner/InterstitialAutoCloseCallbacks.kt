/*
 * Lifecycle callbacks that time ad interstitial activities and report to analytics how each one
 * closed. onActivityCreated reads the auto-close delay from Remote Config and enables the
 * interstitial only for delays of at least 5 seconds. It then launches a main-thread job that runs
 * AutoCloseDelayCoroutine. onActivityDestroyed cancels that job and reports an automatic or a
 * manual close depending on autoClosed. The flags and the job are shared with
 * AutoCloseDelayCoroutine, which clears autoCloseJob when its wait ends.
 */
package com.garlano.ituner

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.garlano.ituner.ad.AdManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

class InterstitialAutoCloseCallbacks(private val app: GeoTruthSettings) :
    Application.ActivityLifecycleCallbacks {

    /**
     * Set on each ad activity creation; while it is false, onActivityDestroyed reports nothing, so
     * a delay under 5 seconds skips the close analytics.
     */
    val interstitialEnabled = AtomicBoolean(false)
    val autoClosed = AtomicBoolean(false)

    /**
     * Volatile so that writes from the lifecycle callbacks and from AutoCloseDelayCoroutine are
     * seen by each other.
     */
    @Volatile
    var autoCloseJob: Job? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Only the ad SDK's interstitial activities (isAdActivity) are handled.
        if (!AdManager.isAdActivity(activity)) {
            return
        }

        // Delay in seconds given by Remote Config, 15 when no default or remote value exists
        val value = FirebaseRemoteConfig.getInstance().getValue("AUTO_CLOSE_SECONDS")
        // Only default or remote sources count, and a static source gives 15. Example: a remote 10
        // gives 10 and enables the interstitial, while a remote 3 gives 3 and disables it.
        val delaySeconds: Int =
            if (value.source == FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT ||
                value.source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE
            ) {
                value.asLong().toInt()
            } else {
                15
            }

        if (delaySeconds < 5) {
            interstitialEnabled.set(false)
            return
        } else {
            interstitialEnabled.set(true)
        }

        // Reset on each showing so that the destroy report reflects only this ad.
        autoClosed.set(false)

        app.analyticsManager.beganShowingAutoCloseInterstitial()

        // Dispatchers.Main makes the step after the delay run on the main thread with the
        // activity.
        autoCloseJob = GlobalScope.launch(Dispatchers.Main) {
            val delayCoroutine = AutoCloseDelayCoroutine(
                delaySeconds = delaySeconds,
                listener = this@InterstitialAutoCloseCallbacks,
                activity = activity
            )
            delayCoroutine(this)
        }
    }

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        if (!AdManager.isAdActivity(activity)) {
            return
        }
        if (!interstitialEnabled.get()) {
            return
        }
        // Cancelling here stops the pending wait when the ad closes before the delay ends.
        autoCloseJob?.cancel()
        autoCloseJob = null

        if (autoClosed.get()) {
            app.analyticsManager.autoClosedInterstitial()
        } else {
            app.analyticsManager.userClosedInterstitialManually()
        }
    }
}
