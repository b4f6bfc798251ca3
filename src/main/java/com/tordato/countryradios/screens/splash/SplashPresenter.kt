package com.tordato.countryradios.screens.splash

import com.garlano.ituner.ItunerApplication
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
}
