package com.tordato.countryradios

/**
 * The navigation to a podcast's detail screen, by the name the main screen's helpers use.
 */
typealias OpenPodcastDirections = ActionToPodcastDetailArgs
