/*
 * Tracks the app's current foreground activity through a weak reference. register installs one set
 * of lifecycle callbacks: each resume replaces the reference and dispatches
 * APP_ON_FOREGROUND_ACTIVITY_CHANGED, and stop or destroy clears it only when it still points at
 * that activity. getCurrentActivity falls back to ActivityProvider when the tracker is not marked
 * resumed or the reference is empty.
 */
package p.haeg.webview

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

internal object ActivityTracker {

    /**
     * Held weakly so a tracked activity can still be garbage-collected; get() then returns null.
     */
    private var activityRef: WeakReference<Activity> = WeakReference(null)
    private val resumed = AtomicBoolean(false)
    /**
     * compareAndSet in register flips this once, so the callbacks are installed at most once even
     * if register runs repeatedly or on several threads.
     */
    private val callbacksRegistered = AtomicBoolean(false)

    fun register(activity: Activity?) {
        val application = activity?.application
        if (application != null && callbacksRegistered.compareAndSet(false, true)) application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            private fun clearIfCurrent(funcName: String,activity: Activity) {
                // This is an identity check, so an older activity stopping after a newer one
                // resumed does not wipe the newer reference.
                if (activityRef.get() === activity) {
                    activityRef.clear()
                }
            }

            override fun onActivityResumed(activity: Activity) {
                activityRef.clear()
                activityRef = WeakReference(activity)
                AdSdkRegistry.getInstance().dispatchEvent(EventType.APP_ON_FOREGROUND_ACTIVITY_CHANGED, activityRef)
            }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { }
            override fun onActivityStarted(activity: Activity) { }
            override fun onActivityPaused(activity: Activity) { }
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) { }
            override fun onActivityDestroyed(activity: Activity) {
                clearIfCurrent("onActivityDestroyed",activity)
            }
            override fun onActivityStopped(activity: Activity) {
                clearIfCurrent("onActivityStopped",activity)
            }
        })
        // This runs even when the callbacks already exist, so each call with a non-null activity
        // overwrites the reference and sets resumed.
        activity?.let {
            activityRef = WeakReference(it)
            resumed.set(true)
        }
    }

    fun getCurrentActivity(): Activity? {
        // Until register has run with a non-null activity, each call asks ActivityProvider and
        // registers whatever it finds.
        if (!resumed.get()) {
            ActivityProvider.findCurrentActivity()?.let { register(it) }
        }
        return activityRef.get() ?: ActivityProvider.findCurrentActivity()
    }

    fun isInitialized(): Boolean = resumed.get()

    fun reset() {
        resumed.set(false)
        ActivityProvider.findCurrentActivity()?.let {
            register(it)
        } ?: resumed.set(false)
    }

}
