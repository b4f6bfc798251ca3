package com.garlano.ituner.ad.natives

import android.media.Rating
import android.support.v4.media.RatingCompat
import android.view.View
import com.garlano.gamesapi.GamesApi
import com.garlano.ituner.media.service2.session.mapping.MediaIdMatcher
import com.garlano.ituner.repositories.MappingRepository
import com.garlano.mytuner.dataprovider.db.objects.FavoriteItem
import com.tordato.countryradios.base.customviews.MainActivityDynamicHeader
import com.tordato.countryradios.screens.favoritesrecents.FavoritesRecentsFragment
import com.tordato.countryradios.screens.home.HomeFragment
import com.tordato.countryradios.screens.home.nearme.NearMeWithSearchFragment
import com.tordato.countryradios.screens.regions.RegionsListFragment
import com.tordato.countryradios.screens.world.CategoryAdapter
import com.tordato.countryradios.screens.world.CategoryViewHolder
import com.tordato.countryradios.screens.world.WorldCategory
import com.tordato.countryradios.screens.world.bycountry.WorldPlayablesByCountryFragment
import com.tordato.countryradios.screens.world.bygenre.WorldPlayablesByGenreFragment
import java.lang.ref.WeakReference

/**
 * The screens' types of NativeAdClickListener (4 and 5 here), moved here unchanged so the native ad
 * view builds without the screens; `type` selects which action runs on owner and arg. The other
 * screens' types (2, 3, 6 to 12) are back in NativeAdClickListener.
 */
class ScreenClickListener(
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
            // Types 2 and 3 (the mini player's favorite button, the buy premium card) are
            // NativeAdClickListener's again.
            4 -> {
                val fragment = owner as FavoritesRecentsFragment
                val header = arg as MainActivityDynamicHeader
                // Reading the value forces the lazy to initialize and throws if it isn't a
                // GamesApi. Types 5 to 8, 11 and 12 repeat this with their own fragment's lazy.
                fragment.secondaryLazy.value as GamesApi
                val listing = androidx.versionedparcelable.a_2.b()
                androidx.navigation.Navigation.findNavController(header).o(listing)
            }
            5 -> {
                val fragment = owner as HomeFragment
                val header = arg as MainActivityDynamicHeader
                fragment.trackerLazy.value as GamesApi
                val listing = androidx.versionedparcelable.a_2.b()
                androidx.navigation.Navigation.findNavController(header).o(listing)
            }
            // Types 6 to 12 (near me, podcasts, regions, the reorder screen's delete, the world
            // screens) are NativeAdClickListener's again.
        }
    }
}
