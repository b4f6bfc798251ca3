package com.tordato.countryradios.screens.common.usecases.listingtype

/**
 * How playable lists are laid out: a grid of tiles or a list of rows. Callers map the ordinal, so
 * GRID stays first.
 */
enum class ListingType {
    GRID,
    LIST
}
