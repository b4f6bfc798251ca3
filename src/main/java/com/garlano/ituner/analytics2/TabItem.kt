package com.garlano.ituner.analytics2

/**
 * Where a first-session click happened, for the first-session funnel events.
 */
interface TabItem

object HomeOrNationals : TabItem

object WorldTab : TabItem

object Search : TabItem

object Favorites : TabItem

object Preferences : TabItem

object Podcasts : TabItem

object WorldByGenre : TabItem

object WorldByCountry : TabItem

object RegionList : TabItem

object RegionListDetail : TabItem
