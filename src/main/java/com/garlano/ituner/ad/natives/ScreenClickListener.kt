package com.garlano.ituner.ad.natives

import android.media.Rating
import android.support.v4.media.RatingCompat
import android.view.View
import com.garlano.coreprovider.billing.BillingUnlockManager
import com.garlano.gamesapi.GamesApi
import com.garlano.ituner.media.service2.session.mapping.MediaIdMatcher
import com.garlano.ituner.repositories.MappingRepository
import com.garlano.mytuner.dataprovider.db.objects.FavoriteItem
import com.garlano.player.playlist.parser.PlayerGlobals
import com.tordato.countryradios.base.customviews.MainActivityDynamicHeader
import com.tordato.countryradios.screens.buypremium.BuyPremiumFragment
import com.tordato.countryradios.screens.favoritesrecents.FavoritesRecentsFragment
import com.tordato.countryradios.screens.home.HomeFragment
import com.tordato.countryradios.screens.home.nearme.NearMeWithSearchFragment
import com.tordato.countryradios.screens.podcasts.PodcastsFragment
import com.tordato.countryradios.screens.regions.RegionsListFragment
import com.tordato.countryradios.screens.reorderfavorites.FavoriteViewHolder
import com.tordato.countryradios.screens.reorderfavorites.ReorderFavoritesFragment
import com.tordato.countryradios.screens.world.CategoryAdapter
import com.tordato.countryradios.screens.world.CategoryViewHolder
import com.tordato.countryradios.screens.world.WorldCategory
import com.tordato.countryradios.screens.world.bycountry.WorldPlayablesByCountryFragment
import com.tordato.countryradios.screens.world.bygenre.WorldPlayablesByGenreFragment
import java.lang.ref.WeakReference

/**
 * The screens' types (3 to 12) of NativeAdClickListener, moved here unchanged so the native ad view
 * builds without the screens; `type` selects which action runs on owner and arg. Type 2 (the mini
 * player's favorite button) is MiniPlayerFavoriteClickListener's.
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
            // Type 2 (the mini player's favorite button) moved to MiniPlayerFavoriteClickListener.
            3 -> {
                val close = owner as () -> Unit
                val fragment = arg as BuyPremiumFragment
                // Closing runs before the purchase starts. requireActivity throws if the fragment
                // is no longer attached.
                close.invoke()
                val unlockManager = fragment.premiumInvokerDelegate.value as BillingUnlockManager
                val activity = fragment.requireActivity()
                PlayerGlobals.startPurchase(unlockManager, activity)
            }
            4 -> {
                val fragment = owner as FavoritesRecentsFragment
                val header = arg as MainActivityDynamicHeader
                // Reading the value forces the lazy to initialize and throws if it isn't a
                // GamesApi. Types 5 to 8, 11 and 12 repeat this with their own fragment's lazy.
                fragment.secondaryLazy.value as GamesApi
                val listing = androidx.versionedparcelable.a_2.b()
                com.google.common.util.concurrent.c.r(header).o(listing)
            }
            5 -> {
                val fragment = owner as HomeFragment
                val header = arg as MainActivityDynamicHeader
                fragment.trackerLazy.value as GamesApi
                val listing = androidx.versionedparcelable.a_2.b()
                com.google.common.util.concurrent.c.r(header).o(listing)
            }
            6 -> {
                val fragment = owner as NearMeWithSearchFragment
                val header = arg as MainActivityDynamicHeader
                fragment.listingTypeLazy.value as GamesApi
                val listing = androidx.versionedparcelable.a_2.b()
                com.google.common.util.concurrent.c.r(header).o(listing)
            }
            7 -> {
                val fragment = owner as PodcastsFragment
                val header = arg as MainActivityDynamicHeader
                fragment.gamesRepositoryLazy.value as GamesApi
                val listing = androidx.versionedparcelable.a_2.b()
                com.google.common.util.concurrent.c.r(header).o(listing)
            }
            8 -> {
                val fragment = owner as RegionsListFragment
                val header = arg as MainActivityDynamicHeader
                fragment.gamesLazy.value as GamesApi
                val listing = androidx.versionedparcelable.a_2.b()
                com.google.common.util.concurrent.c.r(header).o(listing)
            }
            9 -> {
                val holder = owner as FavoriteViewHolder
                val favoriteItem = arg as FavoriteItem
                // -1 is RecyclerView.NO_POSITION, so a click on a holder that is no longer bound
                // is ignored.
                if (holder.bindingAdapterPosition != -1) {
                    val objectId = favoriteItem.getObjectId()
                    val position = holder.bindingAdapterPosition
                    val fragment = holder.userActions.host as ReorderFavoritesFragment
                    // The id is recorded before the adapter is checked, so it is queued even when
                    // the adapter is null.
                    fragment.deleteIds.add(objectId)

                    val adapter = fragment.adapter
                    if (adapter != null) {
                        // Removing and notifying at the same position keeps the adapter's items in
                        // step with the rows shown.
                        adapter.items.removeAt(position)
                        adapter.notifyItemRemoved(position)
                    }
                }
            }
            10 -> {
                val holder = owner as CategoryViewHolder
                // Through the weak reference, a collected adapter turns the click into a no-op.
                val adapterRef = arg as WeakReference<CategoryAdapter>
                // Unbound holders and the UNDEFINED category never report a selection.
                if (holder.bindingAdapterPosition != -1 && holder.category !== WorldCategory.UNDEFINED) {
                    val adapter = adapterRef.get()
                    if (adapter != null) {
                        val callback = adapter.onCategorySelected
                        callback?.invoke(holder.category)
                    }
                }
            }
            11 -> {
                val fragment = owner as WorldPlayablesByCountryFragment
                val header = arg as MainActivityDynamicHeader
                fragment.preferences.value as GamesApi
                val listing = androidx.versionedparcelable.a_2.b()
                com.google.common.util.concurrent.c.r(header).o(listing)
            }
            12 -> {
                val fragment = owner as WorldPlayablesByGenreFragment
                val header = arg as MainActivityDynamicHeader
                fragment.preferences.value as GamesApi
                val listing = androidx.versionedparcelable.a_2.b()
                com.google.common.util.concurrent.c.r(header).o(listing)
            }
        }
    }
}
