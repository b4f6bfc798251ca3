package com.tordato.countryradios.screens.main

import com.tordato.countryradios.screens.common.tooltips.LaunchTooltipsCoroutine
import kotlinx.coroutines.coroutineScope

class FavoriteTooltipsCoroutine(private val activity: MainActivity) {
    suspend fun run() {
        val remoteConfig = _COROUTINE.a_2.f().remoteConfig()
        // run returns only once this scope completes, and a failure inside is rethrown here.
        coroutineScope {
            LaunchTooltipsCoroutine(remoteConfig, activity).run()
        }
    }
}
