package com.tordato.countryradios.screens.reorderfavorites

/**
 * The outcome of saving the reordered favorites: SaveSuccess or SaveError.
 */
sealed interface SaveResult

object SaveSuccess : SaveResult
