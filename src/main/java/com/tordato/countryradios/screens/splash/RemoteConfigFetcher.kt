/*
 * Fetches and activates remote config while a performance trace times the fetch. It first sets a
 * one-hour minimum fetch interval and a five-second fetch timeout, then loads the bundled
 * defaults. Only the success listener reacts: it stops the trace and, from a coroutine in the
 * caller's scope, hands a Unit to a local channel through ChannelSender. The final receive on that
 * channel is what holds run open.
 */
package com.tordato.countryradios.screens.splash

import com.tordato.radios.no.R
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class RemoteConfigFetcher(
    private val bannerFactory: SplashPresenter,
) {
    suspend fun run(coroutineScope: CoroutineScope) {
        val channel = Channel<Unit>()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600L)
            .setFetchTimeoutInSeconds(5L)
            .build()
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        val trace = FirebasePerformance.getInstance().newTrace("REMOTE_CONFIG_FETCH")
        trace.start()
        val fetch = remoteConfig.fetchAndActivate()
        fetch.addOnSuccessListener {
            trace.stop()
            coroutineScope.launch { ChannelSender(channel).run() }
        }
        // suspends until the fetch has succeeded
        channel.receive()
    }
}
