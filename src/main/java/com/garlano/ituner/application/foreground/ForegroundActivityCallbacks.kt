/*
 * Keeps a running count of started activities in the AtomicInteger held in foregroundState.b,
 * skipping any activity whose class is in the list held in foregroundState.c. The start that lifts
 * the count from zero calls excludedState.l, and the stop that brings it back to zero calls
 * excludedState.k.
 */
package com.garlano.ituner.application.foreground

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.support.v4.media.d
import java.util.concurrent.atomic.AtomicInteger

// Counts started activities (ignoring the listed classes) and reports the switch to foreground and background.
class ForegroundActivityCallbacks(
    val foregroundState: d,
    val excludedState: d,
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) {
        if ((foregroundState.c as List<*>).contains(activity.javaClass)) return

        // Only the 0-to-1 step calls l; a second activity starting while one runs gives 2 and no
        // call.
        if ((foregroundState.b as AtomicInteger).incrementAndGet() == 1) {
            excludedState.l(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) {
        // The same class check as on start keeps skipped activities out of the count, so starts
        // and stops stay paired.
        if ((foregroundState.c as List<*>).contains(activity.javaClass)) return

        if ((foregroundState.b as AtomicInteger).decrementAndGet() == 0) {
            excludedState.k(activity)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
