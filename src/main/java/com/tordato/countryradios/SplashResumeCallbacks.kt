/*
 * Decides whether to send the user back through SplashActivity. k stores the current time in
 * backgroundTimestamp. l takes that time and resets it to 0, then records in splashShown whether
 * the first activity seen was the splash. For any other activity, it restarts the task on
 * SplashActivity when splashOneHour is on and either the splash was never shown or at least an
 * hour has passed since k.
 */
package com.tordato.countryradios

import android.app.Activity
import android.content.Intent
import android.support.v4.media.d
import com.tordato.countryradios.screens.splash.SplashActivity
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

class SplashResumeCallbacks(private val backgroundTimestamp: AtomicLong,
                            private val splashShown: AtomicReference<Boolean?>,
                            private val application: CountryRadiosApplication) :
        d(4) {
    override fun k(lastActivity: Activity) {
        backgroundTimestamp.set(System.currentTimeMillis())
    }

    override fun l(firstActivity: Activity) {
        val previousBackgroundTimestamp = backgroundTimestamp.getAndSet(0)
        val isActivitySplashActivity = firstActivity is SplashActivity

        // Only the first call can replace null; once a value is stored, the loop exits.
        while (!splashShown.compareAndSet(null, isActivitySplashActivity) && splashShown.get() == null) {
            // retry until a first value is stored
        }

        if (!isActivitySplashActivity) {
            val splashStartedAtLeastOnce = splashShown.get()!!
            if (application.remoteConfig.splashOneHour) {
                // the splash was not shown yet, or the app stayed in background for at least an hour
                if (!splashStartedAtLeastOnce || previousBackgroundTimestamp > 0 && System.currentTimeMillis() - previousBackgroundTimestamp >= 60 * 60 * 1000 /* 1 hour*/) {
                    val intent = Intent(firstActivity, SplashActivity::class.java)
                    // CLEAR_TASK together with NEW_TASK replaces the current task, so the splash
                    // starts on its own.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    firstActivity.startActivity(intent)
                }
            }

            splashShown.set(true)
        }
    }
}
