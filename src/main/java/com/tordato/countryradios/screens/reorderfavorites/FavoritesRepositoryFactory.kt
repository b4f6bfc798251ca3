/*
 * Serves as the lazy initializer for the view model's repository, building a new
 * SortedUserDataRepository on each call.
 */
package com.tordato.countryradios.screens.reorderfavorites

import com.garlano.ituner.repositories.SortedUserDataRepository

object FavoritesRepositoryFactory : () -> SortedUserDataRepository {
    override fun invoke(): SortedUserDataRepository {
        return SortedUserDataRepository()
    }
}
