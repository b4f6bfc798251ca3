package com.tordato.countryradios.screens.search

/**
 * A one-off navigation event of the search screen.
 */
interface SearchEvent

/**
 * A result was tapped: a podcast opens its detail screen, a playable starts playing.
 */
data class ClickEvent(val item: Any) : SearchEvent

/**
 * The "more" button of a short results list: opens the full results of that content type (1
 * stations, 2 podcasts).
 */
data class ShowMoreResults(val contentType: Int) : SearchEvent
