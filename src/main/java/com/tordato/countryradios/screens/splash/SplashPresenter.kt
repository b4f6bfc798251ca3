package com.tordato.countryradios.screens.splash

import com.garlano.ituner.ItunerApplication
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.tordato.countryradios.remoteconfig.RemoteConfigSettings
import kotlinx.coroutines.CoroutineScope

/**
 * The splash screen's start-up state: SplashActivity starts [SplashFlowCoroutine] on [scope] in
 * onStart and cancels it in onStop; the flow sets [isFinished] once its tasks are done, so a later
 * start opens the main screen at once.
 */
class SplashPresenter(
    val view: SplashView,
    val app: ItunerApplication,
    val remoteSettings: RemoteConfigSettings
) {
    var scope: CoroutineScope? = null

    var isFinished = false

    companion object {
        @JvmStatic
        fun getSplashTimeout(): Long {
            val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            val configValue =
                firebaseRemoteConfig.getValue("MAX_TIME_SPLASH")
            val source = configValue.source

            return when (source) {                     // fall back to 5 seconds for any other value source
                // The value is in seconds, so a value of 3 gives 3000 ms.
                1, 2 -> 1000 * (configValue.asLong())
                else -> 5000
            }
        }
    }
}
