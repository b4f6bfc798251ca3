/*
 * Runs the tooltip coroutine for the main activity with the application's remote config.
 */
package com.tordato.countryradios.screens.main

import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.screens.common.tooltips.launchTooltipsCoroutine
import kotlinx.coroutines.coroutineScope

class FavoriteTooltipsCoroutine(private val activity: MainActivity) {
    suspend fun run() {
        val remoteConfig = CountryRadiosApplication.instance.remoteConfig()
        // coroutineScope keeps run suspended until everything launched inside has finished.
        // Cancelling the caller also cancels the tooltips.
        coroutineScope {
            launchTooltipsCoroutine(this, remoteConfig, activity)
        }
    }
}
