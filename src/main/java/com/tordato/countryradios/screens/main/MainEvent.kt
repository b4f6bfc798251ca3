package com.tordato.countryradios.screens.main

/**
 * A one-off event for the main screen: a clicked item or search, a deeplinked home tab, a tooltip
 * to highlight, or none.
 */
interface MainEvent
