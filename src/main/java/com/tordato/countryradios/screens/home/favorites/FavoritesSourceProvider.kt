/*
 * Supplies a data source by type code: 0 and 1 read the favorites and recents sources from the
 * object returned by a_2.j(), and any other code creates a new UserContentRepository.
 */
package com.tordato.countryradios.screens.home.favorites

import com.garlano.ituner.repositories.UserContentRepository

class FavoritesSourceProvider(val sourceType: Int): () -> Any {
    /**
     * Shared instances for use with lazy, as FavoritesFragment2 does, so invoke runs at most once
     * for each lazy holder.
     */
    companion object {
        val favoritesSource = FavoritesSourceProvider(0)
        val recentsSource = FavoritesSourceProvider(1)
        val fallbackSource = FavoritesSourceProvider(2)
    }

    override fun invoke(): Any {
        return when (sourceType) {
            0 -> androidx.versionedparcelable.a_2.j().favoritesDataSource
            1 -> androidx.versionedparcelable.a_2.j().recentsDataSource
            else -> UserContentRepository()
        }
    }
}
