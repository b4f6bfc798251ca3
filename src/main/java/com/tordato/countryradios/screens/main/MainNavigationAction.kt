package com.tordato.countryradios.screens.main

/**
 * A navigation the main screen is asked to run on behalf of a tab.
 */
enum class MainNavigationAction {
    SHOW_SEARCH,
    SHOW_WORLD_PLAYABLES_AS_CATEGORIES,
    SHOW_WORLD_PLAYABLES_AS_COUNTRIES
}
