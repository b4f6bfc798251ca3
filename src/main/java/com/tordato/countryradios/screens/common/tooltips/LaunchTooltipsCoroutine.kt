/*
 * Runs the tooltip lookup on the IO dispatcher and returns its Job.
 */
package com.tordato.countryradios.screens.common.tooltips

import com.tordato.countryradios.remoteconfig.RemoteConfigSettings
import com.tordato.countryradios.screens.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun launchTooltipsCoroutine(
	scope: CoroutineScope,
	remoteConfig: RemoteConfigSettings,
	activity: MainActivity
) = scope.launch(Dispatchers.IO) {
	// Passing this makes the Main display launch a child of that Job.
	fetchTooltipsCoroutine(this, remoteConfig, activity)
}
