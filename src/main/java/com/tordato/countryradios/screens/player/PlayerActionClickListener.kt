/*
 * Handles clicks on the player's buttons, with actionId choosing the action: 0 closes, 1 opens a
 * buy-song page, 2 plays or pauses, 3 shares, 4 toggles favorite, and any other value opens
 * settings. The actions that need playback state read it through the activity's controller and do
 * nothing when getController() returns null.
 */
package com.tordato.countryradios.screens.player

import android.content.Intent
import android.media.Rating
import android.net.Uri
import android.support.v4.media.RatingCompat
import android.view.View
import com.garlano.ituner.media.service2.session.mapping.PodcastEpisodeId
import com.garlano.ituner.repositories.PodcastRepository
import com.garlano.player.playlist.parser.PlayerGlobals
import com.tordato.countryradios.fragments.FragmentUtils
import com.tordato.countryradios.screens.preferences.SettingsDialogActivity
import com.tordato.radios.no.R

class PlayerActionClickListener(private val activity: SlidingPlayerActivity, private val actionId: Int): View.OnClickListener {

    override fun onClick(view: View?) {
        when(actionId) {
            // close
            0 -> {
                activity.finish()
            }
            // play / pause
            2 -> {
                activity.getController()?.apply {
                    // The resulting flag goes to FragmentUtils.setAnimationStarted. It is false
                    // after a pause, true when playback resumes or the selected radio starts, and
                    // false when there is nothing to play.
                    val animationStarted = if (com.criteo.publisher.util.p_2.m(D())) {
                        G().a.pause()
                        false
                    } else if (B() != null)
                        // let discards the play call's result so that this branch always yields
                        // true.
                        G().a.play().let { true }
                    else activity.selectedRadio.value?.let { radio ->
                        G().a(
                            com.google.firebase.b.c("tordato.STATISTICS" to "MINI_PLAYER"),
                            radio.mediaID
                        )
                        // Reached only when B() is null; the selected radio is then started by its
                        // mediaID along with a statistics pair.
                        true
                    } ?: false

                    FragmentUtils.setAnimationStarted(animationStarted)
                }
            }
            // share
            3 -> {
                com.criteo.publisher.logging.c.i(activity.getController()?.B())?.let { crossInfo ->
                    val id = crossInfo.mediaId
                    // For a podcast episode, the shared name is the podcast's title rather than
                    // the episode's. If that podcast is not found, nothing is shared.
                    val itemSource = if (id is PodcastEpisodeId)
                        PodcastRepository.getPodcast(id.podcastId)?.title
                    else crossInfo.title

                    itemSource?.let {
                        val appName = activity.getString(R.string.app_header_name)
                        val appUrl = PlayerGlobals.appStoreUrl

                        val subject = appName
                        // The share text takes, in order, the item name, the app name and the
                        // store URL.
                        val text = activity.getString(
                            R.string.TRANS_SHARE_TEXT_SOURCE_COUNTRY_RADIOS,
                            it, appName, appUrl
                        )

                        Intent().apply {
                            action = Intent.ACTION_SEND
                            putExtra(Intent.EXTRA_SUBJECT, subject)
                            putExtra(Intent.EXTRA_TEXT, text)
                            type = "text/plain"
                        }
                            .let { activity.startActivity(it) }
                    }
                }
            }
            // toggle favorite
            4 -> {
                com.criteo.publisher.logging.c.h(activity.getController()?.B())?.let { mediaId ->
                    activity.getController()?.G()?.let { controls ->

                        (!com.garlano.ituner.repositories.MappingRepository.isFavorited(mediaId)).let { newFavoriteState ->
                            RatingCompat.newHeartRating(newFavoriteState)?.rating.let { r ->
                                controls.a.setRating(r as Rating?)
                            }

                            // The favorite star is shown on nextButton.
                            val icon = if(newFavoriteState) R.drawable.mytuner_vec_star_filled else R.drawable.mytuner_vec_star
                            activity.binding.nextButton.setImageResource(icon)
                        }

                    }
                }
            }
            // buy song
            1 -> {
                com.criteo.publisher.logging.c.i(activity.getController()?.B())?.metadata?.let { info ->
                    // The session's track metadata (artist, song) carries no store track id.
                    val trackId: String? = null
                    if (!trackId.isNullOrEmpty()) {
                        try {
                            val url = activity.getString(R.string.url_buy_song, Uri.encode(trackId))
                            Intent(Intent.ACTION_VIEW).apply {
                                data = Uri.parse(url)
                            }
                                .let { activity.startActivity(it) }
                        } catch (t: Throwable) {
                            com.criteo.publisher.logging.c.e(t)
                        }
                    } else {
                        val artist = info.artist
                        val name = info.song
                        // A search needs both artist and song; "A B" and "C" become the encoded
                        // query "A%20B%20C" inside url_buy_song.
                        if (artist != null && name != null) {
                            val url = activity.getString(R.string.url_buy_song, Uri.encode("$artist $name"))
                            Intent(Intent.ACTION_VIEW).apply {
                                data = Uri.parse(url)
                            }
                                .let { activity.startActivity(it) }
                        }
                    }
                }
            }
            // settings
            else -> {
                // Settings open in their own activity, not as a dialog over the player.
                activity.startActivity(Intent(activity, SettingsDialogActivity::class.java))
            }
        }
    }

}
