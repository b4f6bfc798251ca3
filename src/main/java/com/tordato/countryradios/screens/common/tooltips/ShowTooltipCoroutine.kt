/*
 * Displays one tooltip, chosen by its screen type, if its preference key has not been shown
 * before. The home-tab case switches to the nationals tab and posts a highlight event for the
 * activity's view model to handle. The favorites, podcasts and settings cases anchor a
 * TooltipDisplay balloon on the matching button, with a TabClickHandler for it. The none case
 * shows nothing.
 */
package com.tordato.countryradios.screens.common.tooltips

import android.view.View
import com.tordato.countryradios.base.customviews.MainActivityDynamicHeader
import com.tordato.countryradios.screens.common.tooltips.parsing.FavoritesScreenType
import com.tordato.countryradios.screens.common.tooltips.parsing.HighlightHomeTab
import com.tordato.countryradios.screens.common.tooltips.parsing.NoneScreenType
import com.tordato.countryradios.screens.common.tooltips.parsing.PodcastsScreenType
import com.tordato.countryradios.screens.common.tooltips.parsing.PreferencesScreenType
import com.tordato.countryradios.screens.common.tooltips.parsing.TooltipData
import com.tordato.countryradios.screens.main.MainActivity
import com.tordato.countryradios.screens.main.TabClickHandler
import com.tordato.countryradios.screens.main.TooltipHighlightHomeTab
import com.tordato.radios.no.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.skydoves.balloon.BalloonPersistence

suspend fun showTooltipCoroutine(activity: MainActivity, tooltipItem: TooltipData) {
	val preferenceKey = tooltipItem.preferenceKey
	val tooltipDisplay = TooltipDisplay

	// Only tooltips that were never shown before are displayed
	if (BalloonPersistence.getInstance(activity.applicationContext).shouldShowUp(preferenceKey, 1))  {
		val screenType = tooltipItem.screenType
		val message = tooltipItem.message

		when(screenType) {
			is HighlightHomeTab -> {
				val binding = activity.binding
				// The tab is set only when another one is selected, so a selected tab is not
				// reselected.
				if ((binding.bottomNavigation as BottomNavigationView).selectedItemId != R.id.tab_nationals) {
					(binding.bottomNavigation as BottomNavigationView).selectedItemId = R.id.tab_nationals
				}
				// postValue delivers the event to observers later on the main thread, after the
				// tab switch above.
				activity.viewModel.itemMenu.postValue(TooltipHighlightHomeTab(message, screenType, preferenceKey))
			}

			FavoritesScreenType -> {
				val binding = activity.binding
				(binding.bottomNavigation as BottomNavigationView).findViewById<View>(R.id.tab_favorites)?.let {
					tooltipDisplay.show(
						activity, message,
						R.drawable.icon_favorites_white, it, preferenceKey, TabClickHandler(activity, 1)
					)
				}
			}

			PodcastsScreenType -> {
				val binding = activity.binding
				(binding.bottomNavigation as BottomNavigationView).findViewById<View>(R.id.tab_podcasts)?.let {
					tooltipDisplay.show(
						activity, message, R.drawable.icon_podcasts_white,
						it, preferenceKey, TabClickHandler(activity, 2)
					)
				}
			}

			PreferencesScreenType -> {
				val binding = activity.binding
				(binding.root.findViewById<View>(R.id.dynamic_header) as? MainActivityDynamicHeader)?.let { header ->
					tooltipDisplay.show(
						activity, message, R.drawable.icon_settings_white,
						header.btnSettings, preferenceKey, TabClickHandler(activity, 3)
					)
				}
			}

			NoneScreenType -> Unit
		}
	}
}
