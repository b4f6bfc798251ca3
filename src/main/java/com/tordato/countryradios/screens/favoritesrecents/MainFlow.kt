package com.tordato.countryradios.screens.favoritesrecents

import android.app.Activity
import android.support.v4.media.session.MediaControllerCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.tordato.radios.no.R

/**
 * What the favorites and recents lists start from the main screen: the favorites' edit screen,
 * and playing one station or podcast.
 */
object MainFlow {

    /** Opens the reorder screen of the favorites in the main screen's navigation. */
    fun launchFavoritesEdition(activity: FragmentActivity) {
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment
        navHost.navController.navigate(R.id.action_global_to_reorder_favorites)
    }

    /** Plays [mediaId] through the activity's media controller; nothing while it has none. */
    fun playFromSinglePlayable(activity: Activity, mediaId: String) {
        MediaControllerCompat.getMediaController(activity)?.transportControls?.playFromMediaId(mediaId, null)
    }
}
