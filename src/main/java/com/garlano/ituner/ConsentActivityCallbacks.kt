package com.garlano.ituner

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.garlano.ituner.ad.AdManager

// Starts loading the consent info with the first activity created, since the request needs an
// activity; preload ignores later calls while the load runs or once it has finished. AdManager is
// told the preload started, and takes the consent requirement known so far.
class ConsentActivityCallbacks(
    private val application: ItunerApplication,
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        application.adsConsent.preload(activity)
        AdManager.onAdsConsentPreloadStarted()
    }

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
