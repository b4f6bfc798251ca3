package com.tordato.countryradios.screens.player

import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.android.billingclient.api.x
import com.garlano.coreprovider.billing.BillingUnlockManager
import com.garlano.ituner.ActionDispatcher
import com.garlano.ituner.ScreenActionDispatcher
import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.ad.AdManager
import com.garlano.ituner.ad.natives.NativeAdView2
import com.garlano.ituner.application.activities.MediaCallbackAdapter
import com.garlano.ituner.repositories.MappingRepository
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.coreprovider.consent.DeferredAction
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.databinding.PlayerBinding
import com.tordato.radios.no.R
import com.criteo.publisher.csm.v
import com.squareup.picasso.Picasso

/**
 * The full player, opened from the mini player: artwork, title and subtitle of what plays,
 * play/pause, favorite, share, buy song, settings, the position bar of podcast episodes and the
 * music volume. Without anything loaded, play starts the current station.
 */
class SlidingPlayerActivity : AppCompatActivity() {

    lateinit var binding: PlayerBinding
    lateinit var audioManager: AudioManager
    lateinit var mediaBrowserConnection: v

    /** The station play starts when the session has nothing loaded. */
    val selectedRadio: LiveData<Radio> = CountryRadiosApplication.instance.currentStation

    var playbackState: PlaybackStateCompat? = null
    /** True until the session's first playback state arrives. */
    var waitingForPlaybackState = true

    /** Where the user dragged the position bar to; kept while dragging. */
    var userSeekProgress = 0
    var isUserSeeking = false
    /** A seek was sent; the next playback state shows its position. */
    var seekPending = false

    /** The native ad of the player, destroyed with the activity by AdLifecycleObserver. */
    @JvmField
    var nativeAd: NativeAdView2? = null
    /** Whether the player's MREC banner runs; AdLifecycleObserver stops it on stop. */
    @JvmField
    var mrecActive = false

    private lateinit var volumeObserver: VolumeObserver

    private val billing: BillingUnlockManager = ItunerApplication.instance.billingUnlockManager
    // Builds the screen again when the premium state changes, for its ads.
    private val billingListener = ScreenActionDispatcher(this, 5)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PlayerBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        lifecycle.addObserver(PlayerAdLifecycleObserver(this, 0))

        binding.closeButton.setOnClickListener(PlayerActionClickListener(this, 0))
        binding.buySongButton.setOnClickListener(PlayerActionClickListener(this, 1))
        binding.playPauseButton.setOnClickListener(PlayerActionClickListener(this, 2))
        binding.shareButton.setOnClickListener(PlayerActionClickListener(this, 3))
        binding.nextButton.setOnClickListener(PlayerActionClickListener(this, 4))
        binding.settingsButton.setOnClickListener(PlayerActionClickListener(this, 5))

        binding.seekBar.setOnSeekBarChangeListener(SeekBarChangeHandler(this, 0))
        // The volume bar runs over the music stream's own range.
        binding.progressSeekBar.max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        binding.progressSeekBar.progress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        binding.progressSeekBar.setOnSeekBarChangeListener(SeekBarChangeHandler(this, 1))
        volumeObserver = VolumeObserver(this, Handler(Looper.getMainLooper()))

        selectedRadio.observe(this, Observer { androidx.datastore.core.PlayerScreenLambda(this, 12).invoke(it) })

        // The activity outlives its connection, so the callbacks hold it directly.
        val connection = v(this)
        connection.h_2 = MediaCallbackAdapter(this, 13)
        connection.g(MediaCallbackAdapter(this, 13))
        mediaBrowserConnection = connection
    }

    override fun onStart() {
        super.onStart()
        mediaBrowserConnection.i()
        // Volume keys and other apps change the volume too.
        contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver)
        billing.addListener(billingListener)
    }

    override fun onResume() {
        super.onResume()
        // A user who has not unlocked the app gets the MREC banner, which AdManager takes only once
        // the screen has started and the observer stops on stop (so it starts again after a stop),
        // else the native ad, built once.
        if (ItunerApplication.instance.appUnlockRepository.isAppUnlocked() || mrecActive || nativeAd != null) return
        if (CountryRadiosApplication.instance.remoteConfig.playerDetailMrecEnabled) {
            mrecActive = true
            AdManager.startMrecBanners(this, binding.adContainer)
        } else {
            nativeAd = NativeAdView2(this).also { binding.adContainer.addView(it); it.renderAd() }
        }
    }

    override fun onStop() {
        super.onStop()
        mediaBrowserConnection.l()
        contentResolver.unregisterContentObserver(volumeObserver)
        billing.removeListener(billingListener)
    }

    /** The session's controller, or null while not connected. */
    fun getController(): x? = mediaBrowserConnection.d_3 as x?

    /** Whether the artwork is at its full size (it starts so), or shrunk while paused. */
    private var artworkFullSize = true

    /** Play or pause on the button; the error shows for a moment when playback failed. */
    fun refreshPlaybackViews() {
        val state = playbackState ?: getController()?.D()
        val isPlaying = com.criteo.publisher.util.p_2.m(state)
        binding.playPauseButton.setImageResource(if (isPlaying) R.drawable.icon_player_pause else R.drawable.icon_player_play)
        // The artwork shrinks on pause and grows back on play, once it is laid out.
        if (isPlaying != artworkFullSize) {
            artworkFullSize = isPlaying
            binding.artwork.post(PlayerViewAnimator(binding, if (isPlaying) 1 else 0))
        }
        if (state?.state == PlaybackStateCompat.STATE_ERROR) {
            DeferredAction(binding, 10).run()
        }
    }

    /** Artwork, title and favorite star of what is loaded. */
    fun refreshMetadataViews() {
        val metadata = getController()?.B()
        refreshTitle()
        val iconUri = metadata?.description?.iconUri
        if (iconUri != null) {
            Picasso.get().load(iconUri).placeholder(R.drawable.icon_stations_white).into(binding.artwork)
        } else {
            Picasso.get().load(R.drawable.icon_stations_white).into(binding.artwork)
        }
        val mediaId = com.criteo.publisher.logging.c.h(metadata)
        val favorite = mediaId != null && MappingRepository.isFavorited(mediaId)
        binding.nextButton.setImageResource(if (favorite) R.drawable.mytuner_vec_star_filled else R.drawable.mytuner_vec_star)
    }

    /** The title of what is loaded, else of the current station. */
    fun refreshTitle() {
        val description = getController()?.B()?.description
        if (description != null) {
            binding.titleText.text = description.title
            binding.subtitleText.text = description.subtitle
        } else {
            binding.titleText.text = selectedRadio.value?.title
            binding.subtitleText.text = null
        }
    }

    /**
     * The position bar, shown for items with a duration (podcast episodes); it follows the
     * playback position unless the user is dragging it.
     */
    fun refreshControls() {
        val controller = getController()
        val duration = controller?.B()?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: 0L
        if (duration <= 0L) {
            binding.seekBar.visibility = View.GONE
            return
        }
        binding.seekBar.visibility = View.VISIBLE
        binding.seekBar.max = duration.toInt()
        val state = playbackState ?: controller?.D()
        if (isUserSeeking) {
            binding.seekBar.progress = userSeekProgress
        } else if (state != null) {
            binding.seekBar.progress = state.position.toInt()
            seekPending = false
        }
    }
}
