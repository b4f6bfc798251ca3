package com.garlano.ituner.ad.natives

import android.view.View
import com.garlano.gamesapi.GamesApi
import com.tordato.countryradios.base.customviews.MainActivityDynamicHeader
import com.tordato.countryradios.screens.podcasts.PodcastsFragment

/**
 * ScreenClickListener's type 7 (the podcasts tab's settings button), moved here unchanged so the
 * podcasts tab builds without the other screens; `type` selects which action runs on owner and arg.
 */
class PodcastsClickListener(
    private val type: Int,
    private val owner: Any?,
    private val arg: Any?,
) : View.OnClickListener {

    /**
     * owner and arg are cast for each type, so a type paired with the wrong objects throws
     * ClassCastException on click.
     */
    override fun onClick(v: View?) {
        when (type) {
            7 -> {
                val fragment = owner as PodcastsFragment
                val header = arg as MainActivityDynamicHeader
                fragment.gamesRepositoryLazy.value as GamesApi
                val listing = androidx.versionedparcelable.a_2.b()
                com.google.common.util.concurrent.c.r(header).navigate(listing)
            }
        }
    }
}
