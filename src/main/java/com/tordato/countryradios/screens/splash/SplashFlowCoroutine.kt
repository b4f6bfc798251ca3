/*
 * Drives the splash by running the banner prefetch, the remote config refresh and the device token
 * fetch in parallel and waiting for all three. If splash time remains and an ad can show, it waits
 * out the rest of that time. It then marks the presenter and the activity finished and opens the
 * main screen.
 */
package com.tordato.countryradios.screens.splash

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

internal class SplashFlowCoroutine(private val factory: SplashPresenter) {

    suspend fun run(scope: CoroutineScope) {
        val startNs = System.nanoTime()

        val prefetch      = scope.launch(Dispatchers.Default) { PrefetchBannersTask(factory).run() }
        // check cancellation before launching the remaining tasks
        scope.ensureActive()
        val configRefresh = scope.launch(Dispatchers.Default) { DelayedRemoteConfigRefresh(factory).run() }
        val tokenFetch    = scope.launch(Dispatchers.Default) { FetchDeviceTokenTask(factory).run() }

        // The splash does not end until all three tasks finish, even if that runs past the
        // timeout.
        joinAll(prefetch, configRefresh, tokenFetch)

        val elapsedMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)
        // For example, a 3000 ms timeout with 1200 ms already spent leaves 1800 ms to wait.
        val remainMs = SplashPresenter.getSplashTimeout() - elapsedMs

        if (remainMs > 0) {
            val canShow = withContext(Dispatchers.Default) { AdReadyChecker.check() }
            if (canShow) delay(remainMs)
        }

        factory.isFinished = true
        val activity = factory.view as SplashActivity
        activity.isTaskFinished = true
        activity.openMainActivity()
    }
}
