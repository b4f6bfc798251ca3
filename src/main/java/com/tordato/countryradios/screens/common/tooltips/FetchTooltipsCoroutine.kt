/*
 * Picks the remote-config tooltip whose session number matches the current count and, if its key
 * has not been shown yet, launches its display on the main thread.
 */
package com.tordato.countryradios.screens.common.tooltips

import com.tordato.countryradios.remoteconfig.RemoteConfigSettings
import com.tordato.countryradios.screens.main.MainActivity
import com.skydoves.balloon.BalloonPersistence
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun fetchTooltipsCoroutine(
	scope: CoroutineScope,
	remoteConfig: RemoteConfigSettings,
	activity: MainActivity
) {
	val currentSessionNumber = androidx.versionedparcelable.a_2.j().appUsageTracker.getOtherSessionsCount()
	val tooltipTodoList = remoteConfig.getTooltips()
	// When several tooltips share a session number, only the first in the list is used.
	val selectedTooltipItem = tooltipTodoList.firstOrNull { tooltipItem ->
		tooltipItem.showOnSessionNumber == currentSessionNumber
	}
	selectedTooltipItem?.let { tooltipItem ->
		val hasAlreadyShown = !BalloonPersistence.getInstance(activity.applicationContext).shouldShowUp(tooltipItem.preferenceKey, 1)
		if (!hasAlreadyShown) {
			scope.launch(Dispatchers.Main) {
				showTooltipCoroutine(activity, tooltipItem)
			}
		}
	}
}
