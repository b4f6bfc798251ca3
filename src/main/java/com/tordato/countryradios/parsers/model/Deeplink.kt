package com.tordato.countryradios.parsers.model

/**
 * A deeplink the main screen was opened with; addToFavorites asks to offer the linked station for
 * the favorites.
 */
data class Deeplink(
    val addToFavorites: Boolean,
)
