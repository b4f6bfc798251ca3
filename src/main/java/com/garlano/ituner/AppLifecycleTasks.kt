package com.garlano.ituner

import com.garlano.ituner.ad.AdManager
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * What ServiceLifecycleObserver launches when the app comes to the foreground: AdManager's
 * foreground hook refreshes the ad parameters.
 */
class AppStartTask(app: ItunerApplication, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AdManager.onAppForegrounded()
    }
}

/**
 * What ServiceLifecycleObserver launches when the app goes to the background: an app-open ad is
 * loaded, to be shown when the app comes back.
 */
class AppStopTask(app: ItunerApplication, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AdManager.preloadAppOpen()
    }
}

/**
 * What ConsentCallbackDispatcher launches on each consent choice: the SDKs that depend on the
 * consent are set up again, as consentChosenTask does.
 */
class ConsentDependentInitTask(private val app: ItunerApplication, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SdkInitializer(app, 5)()
    }
}
