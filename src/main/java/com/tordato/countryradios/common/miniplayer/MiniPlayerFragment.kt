/*
 * Shows the mini player bar and keeps it in step with playback. A connection object is built in
 * onViewCreated; onStart calls its i(), registers mediaChangeReceiver and redraws, and onStop
 * calls l() and unregisters, so the two stay paired across each start/stop. updateMiniPlayer picks
 * what to display from the controller's metadata or the app's current station, drives the two
 * Lottie-style animations from the playback state, and fills title, subtitle, artwork and favorite
 * icon. Clicks on the bar and its buttons go to shared listener classes chosen by index.
 */
package com.tordato.countryradios.common.miniplayer

import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import com.android.billingclient.api.x
import com.garlano.coreprovider.consent.DeferredAction
import com.garlano.ituner.MyApplication
import com.garlano.ituner.ad.natives.NativeAdClickListener
import com.garlano.ituner.application.activities.MediaCallbackAdapter
import com.garlano.ituner.media.service2.session.mapping.MediaServiceDisplayPlayable
import com.garlano.ituner.repositories.MappingRepository
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper
import com.garlano.player.playlist.parser.EventLogger
import com.garlano.player.playlist.parser.PlayerGlobals
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.screens.player.SlidingPlayerActivity
import com.tordato.radios.no.R
import com.criteo.publisher.csm.v
import com.criteo.publisher.logging.c
import com.criteo.publisher.util.p_2
import com.facebook.internal.d
import com.squareup.picasso.Picasso
import timber.log.Timber
import java.lang.ref.WeakReference

class MiniPlayerFragment : Fragment() {
    /**
     * Set in onCreateView; while null, updateMiniPlayer returns at once.
     */
    var miniPlayerView: MiniPlayerView? = null
    /**
     * Assigned only in onViewCreated; onStart, onStop and mediaController read it, so touching it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mediaBrowserConnection : v
    val currentStation: LiveData<Radio> = CountryRadiosApplication.instance.currentStation
    private val repository by lazy { MappingRepository() }
    /**
     * Registered in onStart and unregistered in onStop.
     */
    private val mediaChangeReceiver = d(this, 7)

    /**
     * Re-read from the connection on every access and may be null, which skips the icon and text
     * block in updateMiniPlayer.
     */
    val mediaController: x?
        get() = mediaBrowserConnection.d_3 as x?

    fun updateMiniPlayer() {
        // Local copy shadows the property so the rest of the method works on a non-null view.
        val miniPlayerView = miniPlayerView ?: return
        val mediaController = mediaController
        val metadata = mediaController?.B()
        // Metadata wins; without it the current station is mapped, and with neither the result is
        // null, which hides the bar at the end. Metadata must carry display title, subtitle and
        // icon URI, since each is asserted non-null.
        val criteoPlayable = (if (metadata == null) {
            null
        } else {
            MediaServiceDisplayPlayable(
                c.h(metadata)!!,
                metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE)!!,
                metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE)!!,
                metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI)!!
            )
        }) ?: currentStation.value?.let {
            c.toDisplayPlayable(
                it,
                null
            )
        }
        // A null controller or any state not listed below matches no branch and leaves the
        // animations as they are.
        val anim=mediaController?.D()?.state
        val binding =miniPlayerView.binding
        when (anim) {
            // Playing: the bars loop in their "on" form and the start animation is rewound to
            // frame 0.
            PlaybackStateCompat.STATE_PLAYING -> {
                binding?.apply {
                    animIsPlayingSuccess.apply {
                        setAnimation(R.raw.miniplayer_bars_on)
                        playAnimation()
                    }
                    animPlayStartedOnce.cancelAnimation()
                    animPlayStartedOnce.progress=0f
                }
            }
            // Paused or stopped: both animations are rewound and the bars switch to their "off"
            // asset without playing.
            PlaybackStateCompat.STATE_PAUSED, PlaybackStateCompat.STATE_STOPPED -> {
                binding?.apply {
                    animPlayStartedOnce.cancelAnimation()
                    animPlayStartedOnce.progress=0f
                    animIsPlayingSuccess.cancelAnimation()
                    animIsPlayingSuccess.progress=0f
                    animIsPlayingSuccess.setAnimation(R.raw.miniplayer_bars_off)
                }
            }
            // Connecting: the view runs its transition while the start animation plays and the
            // bars stay off.
            PlaybackStateCompat.STATE_CONNECTING -> {
                miniPlayerView.playTransition()
                binding?.apply {
                    animPlayStartedOnce.playAnimation()
                    animIsPlayingSuccess.apply {
                        cancelAnimation()
                        progress=0f
                        setAnimation(R.raw.miniplayer_bars_off)
                    }
                }
            }
            // Error: animations reset as for pause, then the playable group fades back in.
            PlaybackStateCompat.STATE_ERROR -> {
                binding?.apply {
                    animPlayStartedOnce.cancelAnimation()
                    animPlayStartedOnce.progress=0f
                    animIsPlayingSuccess.apply {
                        cancelAnimation()
                        progress=0f
                        setAnimation(R.raw.miniplayer_bars_off)
                    }
                }
                binding?.apply {
                    val group = hasPlayableGroup
                    group.clearAnimation()
                    val view = root
                    val endAction = DeferredAction(this, 10)
                    // Fade in every view of the group; only the last one runs the end action
                    val views = group.referencedIds.map { view.getViewById(it) }
                    // Each view starts fully transparent and visible, then reaches alpha 1 over
                    // 300 ms; every referenced id must resolve to a view in root.
                    views.forEachIndexed { index, child ->
                        child!!.alpha = 0f
                        child.visibility = View.VISIBLE
                        child.animate().alpha(1f).setDuration(300L)
                            .withEndAction(if (index == views.lastIndex) endAction else null)
                    }
                }
            }
        }

        // With no controller, the play icon, artwork and texts keep their old values, yet the bar
        // can still show a station-based playable below.
        if (mediaController != null) {
            // The pause icon is shown while p_2.m reports true for the controller's state.
            val isPlaying = p_2.m(mediaController.D())
            binding?.ibIconPlay?.setImageResource(if (isPlaying) R.drawable.icon_player_pause else R.drawable.icon_player_play)

            if (criteoPlayable != null) {
                miniPlayerView.hasPlayableGroup.visibility = View.VISIBLE

                val artworkUrl = criteoPlayable.artworkUrl
                // A blank URL skips loading, so the previous image stays.
                if (artworkUrl.isNotBlank()) {
                    Picasso.get()
                        .load(artworkUrl)
                        .placeholder(R.drawable.icon_stations_white)
                        .into(miniPlayerView.playableIcon)
                }

                // Favorite state is looked up by the playable's media id.
                setFavoriteIcon(miniPlayerView, MappingRepository.isFavorited(criteoPlayable.mediaId))

                miniPlayerView.tvTitle.text = criteoPlayable.title
                miniPlayerView.tvSubtitle.text = criteoPlayable .subtitle

            } else {
                Picasso.get()
                    .load(R.drawable.icon_stations_white)
                    .into(miniPlayerView.playableIcon)
            }
        }

        // Visibility depends only on having a playable, not on the controller.
        miniPlayerView.root.isVisible = criteoPlayable != null
    }

    /**
     * Logs the event to the analytics sinks before opening the full player; requireActivity throws
     * if the fragment is detached.
     */
    fun openPlayerDetail() {
        val activity = requireActivity()
        val analytics = (activity.application as MyApplication).analyticsManager
        Timber.d("openedPlayerDetail()")
        EventLogger.logEvent(null, "OPENED_PLAYER_DETAIL", analytics.sinks)
        startActivity(Intent(activity, SlidingPlayerActivity::class.java))
    }

    /**
     * The view is built in code and kept in miniPlayerView for all later steps.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val player = MiniPlayerView(inflater.context)
        miniPlayerView = player
        return player
    }

    /**
     * Redraws on each resume as well, since playback may have changed while paused.
     */
    override fun onResume() {
        super.onResume()
        updateMiniPlayer()
    }

    override fun onStart() {
        super.onStart()
        // Relies on onViewCreated having created the connection.
        mediaBrowserConnection.i()

        updateMiniPlayer()
        val miniPlayerView = miniPlayerView
        if (miniPlayerView != null) {
            val appUnlockRepository = PlayerGlobals.appUnlockRepository
            val unlocked = appUnlockRepository.hasPurchasedInApp()
            miniPlayerView.binding!!.apply {
                val ctx = root.context
                val proButton = ibIconPro
                // Unlocked shows the equalizer icon and makes it visible; otherwise only the icon
                // and description change, leaving visibility as the layout set it.
                if (unlocked) {
                    proButton.apply {
                        setImageResource(R.drawable.player_mini_equalizer)
                        contentDescription = ctx.getString(R.string.TRANS_EQUALIZER)
                        visibility = View.VISIBLE
                    }
                } else {
                    proButton.apply {
                        setImageResource(R.drawable.icon_player_remove_ads_v2)
                        contentDescription = ctx.getString(R.string.TRANS_PREF_PRO)
                    }
                }
            }
        }
        val activity = requireActivity()
        // Listens for two broadcast actions until onStop unregisters the same receiver.
        BroadcastHelper.register(
            activity,
            mediaChangeReceiver,
            "com.garlano.mytuner.events.USER_SELECTED_UPDATE",
            "com.garlano.mytuner.location.LOCATION_UPDATED"
        )
    }

    override fun onStop() {
        super.onStop()
        mediaBrowserConnection.l()
        BroadcastHelper.unregister(requireActivity(), mediaChangeReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val miniPlayerView=miniPlayerView!!

        miniPlayerView.apply {
            // Kept invisible until updateMiniPlayer finds a playable with a controller.
            hasPlayableGroup.visibility = View.INVISIBLE
            // Selection lets marquee-ellipsized text scroll.
            tvTitle.isSelected = true
            tvSubtitle.isSelected = true
        }

        mediaBrowserConnection = v(requireContext()).apply {
            // The adapter holds the fragment weakly so it does not keep it alive after
            // destruction.
            val callbackAdapter = MediaCallbackAdapter(WeakReference(this@MiniPlayerFragment), 1)
            h_2 = callbackAdapter
            g(callbackAdapter)
        }

        // The index selects the action of the shared click listener
        miniPlayerView.root.setOnClickListener(MiniPlayerClickListener(this, 0))

        miniPlayerView.ibIconMore.setOnClickListener(MiniPlayerClickListener(this, 1))

        miniPlayerView.ibIconPlay.setOnClickListener(MiniPlayerClickListener(this, 2))

        // The favorite button uses a different listener class, which also gets the view.
        miniPlayerView.ibIconFav.setOnClickListener(NativeAdClickListener(2, this, miniPlayerView))

        miniPlayerView.ibIconPro.setOnClickListener(MiniPlayerClickListener(this, 3))
    }

    companion object {
        /**
         * Does nothing when the view has no binding; static so code without the fragment can
         * update the icon.
         */
        fun setFavoriteIcon(miniPlayerView: MiniPlayerView, isFavorite: Boolean) {
            miniPlayerView.binding?.ibIconFav?.setImageResource(if (isFavorite) R.drawable.icon_player_favorite_yes_v2 else R.drawable.icon_player_favorite_no_v2)
        }
    }
}
