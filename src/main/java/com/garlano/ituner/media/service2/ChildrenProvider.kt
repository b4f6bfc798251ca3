package com.garlano.ituner.media.service2

import android.content.Context
import android.net.Uri
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.ituner.usecases.playables.PlayablesUseCase
import com.garlano.mytuner.dataprovider.db.objects.FavoriteItem
import com.garlano.mytuner.dataprovider.db.objects.LocationData
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.tordato.radios.no.R

/**
 * The catalogue tree media browsers (car screens) walk: the root lists the favorites, recents,
 * top stations and near-me categories under the home tabs' titles; each category lists its
 * stations as playable items, from the same lists PlayablePlayer rebuilds the play queue from, so
 * the queue's position matches the item chosen. Any other id gives null.
 */
class ChildrenProvider(
    private val context: Context,
    private val playables: PlayablesUseCase,
    /** Where the device is, for the subtitles of a search's stations (SearchQueryLoader). */
    val locationUseCase: LocationUseCase,
) {
    suspend fun getChildren(parentId: String): List<MediaBrowserCompat.MediaItem>? = when (parentId) {
        MediaService2.ROOT_ID -> listOf(
            category("NAV_FAVORITES", R.string.TRANS_HOME_HEADER_FAVORITES),
            category("NAV_RECENTS", R.string.TRANS_HOME_HEADER_RECENTS),
            category("NAV_STATION_TOPS", R.string.TRANS_HOME_HEADER_TOP),
            category("NAV_NEAR_ME", R.string.TRANS_HOME_HEADER_NEAR_ME),
        )
        "NAV_FAVORITES" -> playables.userData.getFavorites().map { it.playable }.filterIsInstance<Radio>().map(::station)
        "NAV_RECENTS" -> playables.userData.getRecents().map { it.playable }.filterIsInstance<Radio>().map(::station)
        "NAV_STATION_TOPS" -> playables.radios.getTopRadios(200).map(::station)
        "NAV_NEAR_ME" -> playables.getNearbyRadios().map(::station)
        else -> null
    }

    private fun category(id: String, title: Int) = MediaBrowserCompat.MediaItem(
        MediaDescriptionCompat.Builder().setMediaId(id).setTitle(context.getString(title)).build(),
        MediaBrowserCompat.MediaItem.FLAG_BROWSABLE,
    )

    private fun station(playable: FavoriteItem) = toPlayable(playable, null)

    companion object {
        /**
         * A station (or podcast) under its media id ("Radio:<id>"), as onPlayFromMediaId reads it,
         * its subtitle as seen from [location].
         */
        @JvmStatic
        fun toPlayable(playable: Any, location: LocationData?) = (playable as FavoriteItem).let {
            MediaBrowserCompat.MediaItem(
                MediaDescriptionCompat.Builder()
                    .setMediaId(it.mediaID)
                    .setTitle(it.title)
                    .setSubtitle(it.getSubTitle(location))
                    .setIconUri(it.imageURL?.takeIf { url -> url.isNotEmpty() }?.let(Uri::parse))
                    .build(),
                MediaBrowserCompat.MediaItem.FLAG_PLAYABLE,
            )
        }
    }
}
