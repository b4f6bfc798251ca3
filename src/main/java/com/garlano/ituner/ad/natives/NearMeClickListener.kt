package com.garlano.ituner.ad.natives

import android.view.View
import com.garlano.gamesapi.GamesApi
import com.tordato.countryradios.base.customviews.MainActivityDynamicHeader
import com.tordato.countryradios.screens.home.nearme.NearMeWithSearchFragment

/**
 * ScreenClickListener's type 6 (the settings button of the near-me screen's header), moved here
 * unchanged so the near-me screen builds without the other screens of ScreenClickListener.
 */
class NearMeClickListener(
    private val type: Int,
    private val owner: Any?,
    private val arg: Any?,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            6 -> {
                val fragment = owner as NearMeWithSearchFragment
                val header = arg as MainActivityDynamicHeader
                fragment.listingTypeLazy.value as GamesApi
                val listing = androidx.versionedparcelable.a_2.b()
                com.google.common.util.concurrent.c.r(header).navigate(listing)
            }
        }
    }
}
