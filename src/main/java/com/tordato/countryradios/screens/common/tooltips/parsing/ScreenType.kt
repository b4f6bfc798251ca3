package com.tordato.countryradios.screens.common.tooltips.parsing

/**
 * The screen a remote tooltip points at: a home tab (HighlightHomeTab), the preferences, the
 * podcasts or the favorites tab, or none.
 */
sealed interface ScreenType

object PreferencesScreenType : ScreenType

object PodcastsScreenType : ScreenType

object FavoritesScreenType : ScreenType

object NoneScreenType : ScreenType

// The name the main screen's tooltip event uses for the home-tab target.
typealias TooltipType = HighlightHomeTab
