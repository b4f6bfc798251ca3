/*
 * Each instance counts started activities in the AtomicInteger it is given and reads and clears
 * the cold-start AtomicBoolean. The constructor's parameter order chooses the mode. The trace mode
 * starts the startup trace on the first activity created after the flag is set, then unregisters
 * itself on the first activity stop. The ad mode acts only when the count goes from zero to one.
 * It sets the cold-start flag again whenever the count falls back to zero, so a return from the
 * background counts as a new start.
 */
package com.garlano.ituner

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.garlano.coreprovider.ads.appopen.AppOpenAdState
import com.garlano.ituner.ad.AdManager
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

// Variant 0 starts the startup trace and releases it once no activity is started;
// variant 1 shows the app-open ad when the app comes back to the foreground.
class AppOpenLifecycleCallbacks private constructor(
    private val variant: Int,
    private val applicationIsColdStart: AtomicBoolean,
    private val application: ItunerApplication,
    private val startedActivitiesCount: AtomicInteger
) : Application.ActivityLifecycleCallbacks {

    /**
     * Parameter order, not a flag, selects the mode: the AtomicBoolean first gives variant 0.
     */
    constructor(
        applicationIsColdStart: AtomicBoolean,
        application: ItunerApplication,
        startedActivitiesCount: AtomicInteger
    ) : this(0, applicationIsColdStart, application, startedActivitiesCount)

    /**
     * The AtomicInteger first gives variant 1.
     */
    constructor(
        startedActivitiesCount: AtomicInteger,
        applicationIsColdStart: AtomicBoolean,
        application: ItunerApplication
    ) : this(1, applicationIsColdStart, application, startedActivitiesCount)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // getAndSet(false) consumes the flag, so only one created activity starts the trace;
        // startupTrace must already be non-null at that point or the !! throws.
        if (variant == 0 && applicationIsColdStart.getAndSet(false)) {
            application.startupTrace!!.start()
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (variant == 0) {
            startedActivitiesCount.incrementAndGet()
        } else if (startedActivitiesCount.incrementAndGet() == 1) {
            if (applicationIsColdStart.getAndSet(false)) {
                val adManager = AdManager.appOpenManager
                // True when ads are enabled, no consent is pending and the manager's status, read
                // under its lock, is ShowingAd; in that case no second ad is requested.
                val isLoading = AdManager.isAdsEnabled() && !AdManager.needsConsent &&
                        adManager?.let { synchronized(it) { it.status === AppOpenAdState.ShowingAd } } == true

                if (!isLoading) {
                    val timeUsage = application.appUsageTracker.timeUsageMilliseconds()
                    // The ad is shown only if the current phase has adType set and the tracked
                    // usage has reached its start, e.g. 90000 ms against a start of 60000 ms shows
                    // it, while 30000 ms does not.
                    val isCurrentPhaseBeyondThreshold = AdManager.appOpenManager?.phase?.let {
                        it.adType && timeUsage >= it.timeUsageMillisecondsStart
                    } == true

                    if (isCurrentPhaseBeyondThreshold) {
                        AdManager.showAppOpen(activity, true)
                    }
                }
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        if (variant == 0) {
            // The trace reference is cleared once no started activities remain.
            if (startedActivitiesCount.decrementAndGet() <= 0) {
                application.startupTrace = null
            }
            // Unregisters on the first stop whatever the count, so this mode handles a single stop
            // at most.
            application.unregisterActivityLifecycleCallbacks(this)
        } else if (startedActivitiesCount.decrementAndGet() <= 0) {
            // A count of zero means no activity is started; setting the flag again lets the next
            // 0-to-1 start show an app-open ad.
            applicationIsColdStart.set(true)
        }
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {
    }

    override fun onActivityDestroyed(activity: Activity) {}
}
