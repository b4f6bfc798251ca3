package com.garlano.ituner.usecases.usercontent

/**
 * Adding and removing the user's favorites, by the name the deeplink coroutines use.
 */
typealias UserContentUseCase = FavoritesUseCase
