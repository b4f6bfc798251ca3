/*
 * Turns a favorite candidate into a storable item, then adds it to or removes it from the user's
 * favorites and logs an analytics event on each addition. Both setFavorite and toggleFavorite run
 * resolveSelectable first, so an item it maps to null is never stored, removed or logged.
 */
package com.garlano.ituner.usecases.usercontent

import com.garlano.ituner.analytics2.AnalyticsTracker
import com.garlano.ituner.repositories.PodcastRepository
import com.garlano.ituner.repositories.SortedUserDataRepository
import com.garlano.mytuner.dataprovider.db.objects.FavoriteItem
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.garlano.mytuner.dataprovider.db.objects.Podcast2
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper
import com.garlano.player.playlist.parser.ViewFinder
import timber.log.Timber

class FavoritesUseCase(
    private val userContentRepository: SortedUserDataRepository,
    private val analyticsManager: AnalyticsTracker,
) {

    /**
     * Radio and Podcast pass through unchanged. A Podcast2 is swapped for what
     * PodcastRepository.getPodcast returns for its podcastId. Any other type, and null, becomes
     * null.
     */
    fun resolveSelectable(selectable: FavoriteItem?): FavoriteItem? {
        var selectable2: FavoriteItem? = selectable

        if (selectable2 is Radio || selectable2 is Podcast) {
            // Already usable as a favorite
        } else if (selectable2 is Podcast2) {
            selectable2 = PodcastRepository.getPodcast(selectable2.podcastId)
        } else {
            selectable2 = null
        }

        return selectable2
    }

    fun setFavorite(userSelectable: FavoriteItem, favorite: Boolean) {
        val selectable = resolveSelectable(userSelectable) ?: return

        if (favorite) {
            UserDataHelper.addFavorite(androidx.versionedparcelable.a_2.j(), SortedUserDataRepository.getDaoSession(), selectable)
        } else {
            UserDataHelper.removeFavorite(androidx.versionedparcelable.a_2.j(), SortedUserDataRepository.getDaoSession(), selectable)
        }

        // A removal logs nothing; only an addition sends V2_ADDED_TO_FAVORITES to the tracker's
        // sinks.
        if (favorite) {
            Timber.d("addedToFavorites()")
            ViewFinder.logEvent(null, "V2_ADDED_TO_FAVORITES", analyticsManager.sinks)
        }
    }

    fun toggleFavorite(userSelectable: FavoriteItem): Boolean {
        val selectable = resolveSelectable(userSelectable) ?: return false

        val app = androidx.versionedparcelable.a_2.j()
        val daoSession = SortedUserDataRepository.getDaoSession()

        val addedToFavorites: Boolean
        // The stored state decides the direction, so two calls on the same item leave it as it
        // started.
        if (UserDataHelper.isFavorite(daoSession, selectable)) {
            UserDataHelper.removeFavorite(app, daoSession, selectable)
            addedToFavorites = false
        } else {
            UserDataHelper.addFavorite(app, daoSession, selectable)
            addedToFavorites = true
        }

        if (addedToFavorites) {
            Timber.d("addedToFavorites()")
            ViewFinder.logEvent(null, "V2_ADDED_TO_FAVORITES", analyticsManager.sinks)
        }

        // True only when the item was just added; false after a removal or when the item does not
        // resolve.
        return addedToFavorites
    }
}

