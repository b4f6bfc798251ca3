package com.garlano.ituner.ad.natives

import android.view.View
import com.garlano.gamesapi.GamesApi
import com.tordato.countryradios.base.customviews.MainActivityDynamicHeader
import com.tordato.countryradios.screens.regions.RegionsListFragment

/**
 * ScreenClickListener's type 8 (the regions list's settings button), moved here unchanged so the
 * regions list builds without the other screens of ScreenClickListener.
 */
class RegionsClickListener(
    private val type: Int,
    private val owner: Any?,
    private val arg: Any?,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            8 -> {
                val fragment = owner as RegionsListFragment
                val header = arg as MainActivityDynamicHeader
                fragment.gamesLazy.value as GamesApi
                val listing = androidx.versionedparcelable.a_2.b()
                com.google.common.util.concurrent.c.r(header).navigate(listing)
            }
        }
    }
}
