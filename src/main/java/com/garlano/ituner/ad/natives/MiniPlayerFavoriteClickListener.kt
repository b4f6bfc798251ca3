package com.garlano.ituner.ad.natives

import android.media.Rating
import android.support.v4.media.RatingCompat
import android.view.View
import com.garlano.ituner.media.service2.session.mapping.MediaIdMatcher
import com.garlano.ituner.repositories.MappingRepository
import com.tordato.countryradios.common.miniplayer.MiniPlayerFragment
import com.tordato.countryradios.common.miniplayer.MiniPlayerView

/**
 * ScreenClickListener's type 2 (the mini player's favorite button), moved here so the mini
 * player builds without the other screens; owner is the [MiniPlayerFragment], arg its
 * [MiniPlayerView].
 */
class MiniPlayerFavoriteClickListener(
    private val type: Int,
    private val owner: Any?,
    private val arg: Any?,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            2 -> {
                val fragment = owner as MiniPlayerFragment
                val view = arg as MiniPlayerView
                var ctrl: com.android.billingclient.api.x.Controls? = null
                // The controller and the media id must both be non-null, or the click changes
                // nothing.
                if (fragment.mediaController != null) {
                    ctrl = fragment.mediaController!!.G()
                }
                var mediaId: MediaIdMatcher? = null
                if (fragment.mediaController != null) {
                    mediaId = com.criteo.publisher.logging.c.h(fragment.mediaController!!.B())
                }
                if (ctrl != null && mediaId != null) {
                    // This is a toggle: the new heart state is the opposite of the stored one, and
                    // the icon is set to it without waiting for the session.
                    val isFavorite = !MappingRepository.isFavorited(mediaId)
                    val rating = RatingCompat.newHeartRating(isFavorite)
                    // A null RatingCompat passes null on as the platform rating.
                    val platformRating = (if (rating == null) null else rating.getRating()) as Rating?
                    ctrl.a.setRating(platformRating)
                    MiniPlayerFragment.setFavoriteIcon(view, isFavorite)
                }
            }
        }
    }
}
