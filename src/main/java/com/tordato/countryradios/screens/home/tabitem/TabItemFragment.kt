package com.tordato.countryradios.screens.home.tabitem

/**
 * The home tab's page, by the name the consent code uses.
 */
typealias TabItemFragment = HomeTabItemFragment
