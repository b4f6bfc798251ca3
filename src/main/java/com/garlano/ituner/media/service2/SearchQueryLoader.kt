/*
 * Runs a station and podcast search for a media browser query. The hits are converted with
 * ChildrenProvider.toPlayable and the current location, then sent to the result. A search that
 * throws gives null, which is sent as a null result rather than an error. Only a failure while
 * converting or sending reports an error.
 */
package com.garlano.ituner.media.service2

import android.support.v4.media.MediaBrowserCompat
import androidx.media.MediaBrowserServiceCompat
import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.repositories.search.SearchRepository
import com.garlano.mytuner.dataprovider.api.RadioApi
import com.garlano.player.playlist.parser.PlayerGlobals
import timber.log.Timber
import java.util.regex.Pattern

internal suspend fun searchQuery(
    dependencies: ChildrenProvider,
    query: String,
    result: MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>>
) {
    val location = dependencies.locationUseCase.currentLocation()
    // A blank query yields no results
    val search = try {
        // Runs of whitespace are collapsed before searching, so "rock   fm" is sent as "rock fm".
        when {
            query.isBlank() -> emptyList()
            else -> RadioApi.searchLocalRadiosAndPodcasts(
                ItunerApplication.instance.database,
                Pattern.compile("\\s+").matcher(query).replaceAll(" "),
                PlayerGlobals.appCodename,
                com.facebook.appevents.i.q(false),
                SearchRepository.getCurrentLocale()
            )
        }
    } catch (e: Throwable) { null }
    try {
        result.sendResult(search?.map { ChildrenProvider.toPlayable(it, location) }?.toList())
    } catch (e: Throwable) {
        Timber.e(e, "Unexpected error executing search")
        result.sendError(null)
        throw NullPointerException()
    }
}
