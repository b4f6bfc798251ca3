/*
 * Starts twelve init tasks as sibling coroutines in the receiver scope and suspends until all have
 * finished. The consent values are read once up front and are passed only to PurchaseTokenTask.
 */
package com.garlano.ituner

import androidx.preference.PreferenceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

/**
 * All launches share the receiver's scope and run concurrently, so no task can rely on another
 * having run first.
 */
suspend fun CoroutineScope.launchSdkInitCoroutine(app: ItunerApplication) {

    // Read the consent state before launching the tasks
    val canAds      = app.adsConsent.isGdprApplicable()
    // A missing TC string becomes an empty string, so PurchaseTokenTask always gets a non-null
    // value.
    val iabTcString = PreferenceManager.getDefaultSharedPreferences(app.adsConsent.context).getString("IABTCF_TCString", null) ?: ""

    // Fire all tasks in parallel and wait
    joinAll(
        launch { CacheClearTask(app)() },
        launch { SyncTask(app)() },
        launch { PrefetchTask(app)() },
        launch { AmazonAdsInitTask(app)() },
        launch { RefreshTask(app)() },
        launch { ResetStateTask(app)() },
        launch { PurchaseTokenTask(app, canAds, iabTcString)() },
        launch { consentInitCoroutine(app) },
        launch { consentResetCoroutine(app) },
        launch { AdsOffTask(app)() },
        launch { TrackingOffTask(app)() },
        launch { AdsOnTask(app)() }
    )
}
