/*
 * Runs one of several unrelated click actions, chosen by the integer type fixed at construction,
 * on the two objects passed with it. onClick casts owner and arg to what that type needs, then
 * opens a promo link, runs a snackbar action, toggles a favorite rating through the media
 * controller, starts a purchase, navigates from a screen header, deletes a row on the reorder
 * screen or reports a chosen world category. The three constructor values are the only state, so
 * one instance always repeats the same action on the same objects.
 */
package com.garlano.ituner.ad.natives

import android.content.Intent
import android.media.Rating
import android.net.Uri
import android.support.v4.media.RatingCompat
import android.view.View
import com.garlano.gamesapi.GamesApi
import com.garlano.ituner.media.service2.session.mapping.MediaIdMatcher
import com.garlano.ituner.repositories.MappingRepository
import com.garlano.mytuner.dataprovider.db.objects.FavoriteItem
import com.garlano.player.playlist.parser.PlayerGlobals
import com.tordato.countryradios.base.customviews.MainActivityDynamicHeader
import com.tordato.countryradios.common.miniplayer.MiniPlayerFragment
import com.tordato.countryradios.common.miniplayer.MiniPlayerView
import com.tordato.countryradios.screens.buypremium.BuyPremiumFragment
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
import com.google.android.material.snackbar.Snackbar
import java.lang.ref.WeakReference

// Shared click listener; `type` selects which action runs on owner and arg. Here stand 0 (a promo
// app), 1 (a snackbar's action), 2 (the mini player's favorite button), 3 (the buy premium card), 6
// to 8 (the settings buttons of near me, the podcasts tab and the regions list), 9 (the reorder
// screen's delete) and 10 to 12 (the world screens). Types 4 and 5 (the favorites/recents and home
// headers' settings buttons) are ScreenClickListener's, those of library and ad SDK views (13 and
// up) SdkViewClickListener's.
class NativeAdClickListener(
    private val type: Int,
    private val owner: Any?,
    private val arg: Any?,
) : View.OnClickListener {

    /**
     * owner and arg are cast for each type, so a type paired with the wrong objects throws
     * ClassCastException on click.
     */
    override fun onClick(v: View?) {
        // The when has no else branch, so any type without a branch here (4, 5, 13 and up) makes
        // the click do nothing.
        when (type) {
            0 -> {
                val app = owner as PromoApp
                val view = arg as NativeAdView2
                // Any Throwable from parsing the url or starting the activity, for example when no
                // app can handle the link, is caught and handed to c.e, so the click does not
                // crash.
                try {
                    // An implicit view intent carrying the promo app's url, started from the
                    // context of the ad view passed as arg.
                    val intent = Intent("android.intent.action.VIEW")
                    intent.data = Uri.parse(app.url)
                    view.context.startActivity(intent)
                } catch (e: Throwable) {
                    com.criteo.publisher.logging.c.e(e)
                }
            }
            1 -> {
                val snackbar = owner as Snackbar
                // The cast to a function type is unchecked, so a wrong arg only fails when it is
                // invoked.
                val onAction2Clicked = arg as () -> Unit
                // The snackbar is dismissed (a manual dismiss, event 3) before the action callback
                // here, and after the listener in type 14 (SdkViewClickListener).
                snackbar.dismiss()
                onAction2Clicked.invoke()
            }
            2 -> {
                val fragment = owner as MiniPlayerFragment
                val view = arg as MiniPlayerView
                // ctrl and mediaId both stay null when the fragment has no media controller, which
                // skips the whole toggle below.
                var ctrl: com.android.billingclient.api.x.Controls? = null
                if (fragment.mediaController != null) {
                    ctrl = fragment.mediaController!!.G()
                }
                var mediaId: MediaIdMatcher? = null
                if (fragment.mediaController != null) {
                    mediaId = com.criteo.publisher.logging.c.h(fragment.mediaController!!.B())
                }
                if (ctrl != null && mediaId != null) {
                    // isFavorite is the requested new state, the inverse of the stored one: an
                    // item that is favorited now gets a false heart rating and is unfavorited.
                    val isFavorite = !MappingRepository.isFavorited(mediaId)
                    val rating = RatingCompat.newHeartRating(isFavorite)
                    // getRating turns the compat rating into the platform Rating object that
                    // setRating takes; a null compat rating gives null.
                    val platformRating = (if (rating == null) null else rating.getRating()) as Rating?
                    ctrl.a.setRating(platformRating)
                    // The icon follows the requested state right away and does not wait for the
                    // session to confirm the new rating.
                    MiniPlayerFragment.setFavoriteIcon(view, isFavorite)
                }
            }
            3 -> {
                val close = owner as () -> Unit
                val fragment = arg as BuyPremiumFragment
                // The close callback runs before the purchase flow starts, using the fragment's
                // premium manager and its activity.
                close.invoke()
                val unlockManager = fragment.premiumManager
                val activity = fragment.requireActivity()
                PlayerGlobals.startPurchase(unlockManager, activity)
            }
            // Types 4 and 5 (the favorites/recents and home headers) are ScreenClickListener's.
            6 -> {
                val fragment = owner as NearMeWithSearchFragment
                val header = arg as MainActivityDynamicHeader
                fragment.listingTypeLazy.value as GamesApi
                val listing = androidx.versionedparcelable.a_2.b()
                // findNavController looks up the NavController through the header's view hierarchy
                // and throws IllegalStateException when none is found; types 7, 8, 11 and 12
                // repeat this same navigation from their own fragments.
                androidx.navigation.Navigation.findNavController(header).navigate(listing)
            }
            7 -> {
                val fragment = owner as PodcastsFragment
                val header = arg as MainActivityDynamicHeader
                fragment.gamesRepositoryLazy.value as GamesApi
                val listing = androidx.versionedparcelable.a_2.b()
                androidx.navigation.Navigation.findNavController(header).navigate(listing)
            }
            8 -> {
                val fragment = owner as RegionsListFragment
                val header = arg as MainActivityDynamicHeader
                fragment.gamesLazy.value as GamesApi
                val listing = androidx.versionedparcelable.a_2.b()
                androidx.navigation.Navigation.findNavController(header).navigate(listing)
            }
            9 -> {
                val holder = owner as FavoriteViewHolder
                val favoriteItem = arg as FavoriteItem
                // -1 is RecyclerView.NO_POSITION: a holder that is no longer bound, such as one
                // whose row was just removed by an earlier tap, ignores the click.
                if (holder.bindingAdapterPosition != -1) {
                    val objectId = favoriteItem.getObjectId()
                    val position = holder.bindingAdapterPosition
                    // The host of the holder's user actions must be the ReorderFavoritesFragment,
                    // or the cast throws.
                    val fragment = holder.userActions.host as ReorderFavoritesFragment
                    // The id is recorded for deletion even when the adapter below is null, so only
                    // the on-screen removal depends on it.
                    fragment.deleteIds.add(objectId)

                    val adapter = fragment.adapter
                    if (adapter != null) {
                        // Removing at the same position that is then notified keeps the list and
                        // RecyclerView in step: removing position 2 from 5 items leaves 4, and the
                        // rows after it move up by one.
                        adapter.items.removeAt(position)
                        adapter.notifyItemRemoved(position)
                    }
                }
            }
            10 -> {
                val holder = owner as CategoryViewHolder
                // The adapter is held only weakly; once it has been collected, get() returns null
                // and the click is ignored.
                val adapterRef = arg as WeakReference<CategoryAdapter>
                // Clicks are dropped for unbound holders and for the UNDEFINED category, so the
                // callback never receives UNDEFINED.
                if (holder.bindingAdapterPosition != -1 && holder.category !== WorldCategory.UNDEFINED) {
                    val adapter = adapterRef.get()
                    if (adapter != null) {
                        val callback = adapter.onCategorySelected
                        // onCategorySelected is nullable; with no callback set, the click does
                        // nothing.
                        callback?.invoke(holder.category)
                    }
                }
            }
            11 -> {
                val fragment = owner as WorldPlayablesByCountryFragment
                val header = arg as MainActivityDynamicHeader
                fragment.preferences.value as GamesApi
                val listing = androidx.versionedparcelable.a_2.b()
                androidx.navigation.Navigation.findNavController(header).navigate(listing)
            }
            12 -> {
                val fragment = owner as WorldPlayablesByGenreFragment
                val header = arg as MainActivityDynamicHeader
                fragment.preferences.value as GamesApi
                val listing = androidx.versionedparcelable.a_2.b()
                androidx.navigation.Navigation.findNavController(header).navigate(listing)
            }
        }
    }
}
