package com.tordato.countryradios.screens.world

/**
 * A row of the world tab: the stations by genre or by country. UNDEFINED marks a row not yet
 * bound, which never reports a selection. Navigation reads the ordinal: 1 genre, 2 country.
 */
enum class WorldCategory {
    UNDEFINED,
    TOP_BY_GENRE,
    TOP_BY_COUNTRY
}

// The name the world tab's adapter and fragment use for the same categories.
typealias DisplayNetworkInfo = WorldCategory
