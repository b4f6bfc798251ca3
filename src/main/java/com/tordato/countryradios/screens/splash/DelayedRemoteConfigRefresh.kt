/*
 * Runs the remote config fetch with a time cap, then refreshes flags from the held settings
 * whether or not the fetch finished.
 */
package com.tordato.countryradios.screens.splash

import com.tordato.countryradios.remoteconfig.RemoteConfigSettings
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull

internal class DelayedRemoteConfigRefresh(private val bannerFactory: SplashPresenter) {

    suspend fun run() {
        // This is at least 5 seconds, so a 3000 ms splash timeout still allows 5000 ms.
        val prefetchDelayMs = maxOf(5_000L, SplashPresenter.getSplashTimeout())
        withTimeoutOrNull(prefetchDelayMs) {
            coroutineScope { RemoteConfigFetcher(bannerFactory).run(this) }
        }
        val remoteSettings = bannerFactory.remoteSettings as RemoteConfigSettings
        remoteSettings.refreshFlags()
    }
}
