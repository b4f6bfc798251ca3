package com.garlano.android.fragment

import android.content.ComponentName
import android.content.res.Resources
import android.location.Location
import android.net.Uri
import android.os.Handler
import android.os.SystemClock
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.appcompat.app.I
import androidx.appcompat.app.Q
import androidx.appcompat.view.menu.l
import androidx.appcompat.view.menu.y
import androidx.appcompat.widget.H0
import androidx.appcompat.widget.Toolbar
import androidx.core.view.E
import androidx.core.view.accessibility.r
import androidx.fragment.app.Fragment
import androidx.fragment.app.Z
import androidx.media3.common.ParserException
import androidx.media3.common.V
import androidx.media3.common.k
import androidx.media3.common.util.A
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.hls.t
import androidx.media3.exoplayer.source.d0
import androidx.media3.exoplayer.source.o0
import androidx.media3.exoplayer.upstream.o
import androidx.media3.exoplayer.upstream.v
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2

import com.android.billingclient.api.f
import com.android.billingclient.api.x
import com.android.volley.m
import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.analytics2.AnalyticsManager
import com.garlano.ituner.media.player.PlaybackController as PlayerWrapper
import com.garlano.ituner.media.service2.PlaybackPositionLauncher
import com.garlano.ituner.media.service2.PlaybackStartNotifier
import com.garlano.ituner.media.service2.reportPlaybackState
import com.garlano.ituner.media.service2.stopPlaybackTask
import com.garlano.ituner.media.service2.PlaybackPresenter
import com.garlano.ituner.media.service2.CoroutineDispatchers
import com.garlano.ituner.media.service2.WrapperPreparer
import com.garlano.ituner.media.service2.PlaybackStateSetter
import com.garlano.ituner.media.service2.connection.BillingConnectionListener
import com.garlano.ituner.media.service2.state.PlaybackState
import com.garlano.ituner.repositories.model.CountryItem
import com.garlano.ituner.repositories.model.GenreItem
import com.garlano.ituner.repositories.model.RadioListItem
import com.garlano.ituner.usagetracker.UsageTracker
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.db.greendao.GDAOCity
import com.garlano.mytuner.dataprovider.db.greendao.GDAOCityDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAOCountry
import com.garlano.mytuner.dataprovider.db.greendao.GDAOCountryDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAOGenre
import com.garlano.mytuner.dataprovider.db.greendao.GDAOGenreDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadio
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioCity
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioCityDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioGenre
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioGenreDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioList
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioListDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioListDetail
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioListDetailDao
import com.garlano.mytuner.dataprovider.db.objects.City
import com.garlano.mytuner.dataprovider.db.objects.Country
import com.garlano.mytuner.dataprovider.db.objects.Genre
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.garlano.mytuner.dataprovider.db.objects.PlayableEntity
import com.garlano.mytuner.dataprovider.db.objects.PodcastEpisode
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.mytuner.dataprovider.db.objects.RadioList
import com.garlano.mytuner.dataprovider.db.objects.UserLocation
import org.greenrobot.greendao.query.Join
import com.garlano.player.playlist.parser.EventLogger
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.screens.favoritesrecents.FavoritesFragment
import com.tordato.countryradios.screens.favoritesrecents.UndoDeleteFavoriteAction
import com.tordato.countryradios.screens.home.tabitem.TabItemListener
import com.tordato.countryradios.screens.main.MainActivity
import com.tordato.countryradios.screens.main.MainViewModel
import com.tordato.countryradios.screens.world.WorldPlayablesFragment
import com.tordato.countryradios.screens.world.WorldPlayablesViewModel
import com.tordato.radios.no.R
import com.bumptech.glide.load.e
import com.bumptech.glide.load.model.B
import com.bumptech.glide.manager.h
import com.cellrebel.sdk.utils.location.LocationCallback
import com.cellrebel.sdk.utils.location.LocationProvider
import com.facebook.appevents.i
import com.google.android.gms.internal.play_billing.zzai
import com.google.android.gms.tasks.OnFailureListener
import com.google.common.collect.P
import com.google.internal.firebase.inappmessaging.v1.sdkserving.q

import java.io.IOException
import java.io.InputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.coroutines.Continuation
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import kotlinx.coroutines.H
import kotlinx.coroutines.MainCoroutineDispatcher as z0

import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

/**
 * The player roles of DispatchHandler (the PlayerWrapper listener that reports to the
 * PlaybackPresenter, and the HLS period preparation), moved here so the location role builds
 * without the player. target and kind work as in DispatchHandler.
 */
class PlayerStateHandler : DispatchHandler {

    constructor(obj: Any?, i: Int) : super(obj, i)

    fun onPrepared2() {
        when (this.kind) {
            // Case 9 (the HLS media period's preparation) is HlsPeriodPrepareHandler's.
            else -> {
                val listener: Q? = (this.target as PlayerWrapper).listener
                if (listener != null) {
                    val presenter = listener.c as PlaybackPresenter
                    // This throws if nothing is current. Position, duration and isPlaying are read
                    // here, before either coroutine starts, so both see the same snapshot.
                    val playable: PlayableEntity = presenter.currentPlayable!!
                    val tree = timber.log.d.a
                    tree.a("onPrepared()")
                    val crashlytics = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance()
                    val current: Playable? = presenter.currentPlayable
                    crashlytics.log("onPrepared() => " + current?.getMediaID())
                    // Clearing the pending request marks the prepare as done. The success event is
                    // logged only for radios and podcast episodes.
                    presenter.pendingRequest = null
                    val analytics: AnalyticsManager = presenter.analytics
                    if (playable is Radio) {
                        tree.a("radioPlayStartSuccess()")
                        EventLogger.logEvent(null, "V3_RADIO_PLAY_SUCCESS", analytics.sinks)
                    } else if (playable is PodcastEpisode) {
                        tree.a("podcastPlayStartSuccess()")
                        EventLogger.logEvent(null, "V3_PODCAST_PLAY_SUCCESS", analytics.sinks)
                    }
                    val player = presenter.mediaPlayer
                    val position = player.getCurrentPosition()
                    val duration = player.getDuration()
                    val isPlaying = player.isPlaying()
                    H.z(
                        presenter,
                        CoroutineDispatchers.defaultDispatcher,
                        null,
                        { WrapperPreparer(true, presenter, playable).prepareWrapper() },
                        2
                    )
                    val isSeekable = presenter.isInUserData(presenter.currentPlayable)
                    val mainDispatcher: z0 = CoroutineDispatchers.mainDispatcher
                    val coroutineScope = listener.c as PlaybackPresenter
                    H.z(
                        coroutineScope,
                        mainDispatcher,
                        null,
                        { PlaybackStartNotifier(isPlaying, coroutineScope, position, isSeekable, duration).notifyStart() },
                        2
                    )
                }
            }
        }
    }

    /**
     * This does nothing when no listener is attached. That holds for onCompletion2,
     * onBufferingChanged2 and onPlayerStateChanged too.
     */
    fun onPlayPauseChanged2() {
        val playerWrapper = this.target as PlayerWrapper
        val listener: Q? = playerWrapper.listener
        if (listener != null) {
            val isPlaying = playerWrapper.isPlaying()
            timber.log.d.a.a(com.airbnb.lottie.model.layer.e.k("onPlayPauseChanged() => ", isPlaying))
            val crashlytics = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance()
            val presenter = listener.c as PlaybackPresenter
            val current: Playable? = presenter.currentPlayable
            crashlytics.log("onPlayPauseChanged(" + isPlaying + ")   playable=" + current?.getMediaID())
            val isSeekable = presenter.isInUserData(presenter.currentPlayable)
            H.z(
                presenter,
                CoroutineDispatchers.defaultDispatcher,
                null,
                { PlaybackPositionLauncher(presenter, isPlaying, isSeekable).launch(this) },
                2
            )
        }
    }

    fun onCompletion2() {
        val listener: Q? = (this.target as PlayerWrapper).listener
        if (listener != null) {
            val crashlytics = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance()
            val presenter = listener.c as PlaybackPresenter
            crashlytics.log("onCompletion()   playable=" + presenter.currentPlayable)
            // This is set before the completion coroutine is launched, so code that checks
            // isActive sees false even before that coroutine runs.
            presenter.isTracking = false
            H.z(
                presenter,
                CoroutineDispatchers.defaultDispatcher,
                null,
                { stopPlaybackTask(this, presenter) },
                2
            )
        }
    }

    fun onBufferingChanged2(isBuffering: Boolean) {
        val listener: Q? = (this.target as PlayerWrapper).listener
        if (listener != null) {
            val crashlytics = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance()
            val presenter = listener.c as PlaybackPresenter
            val current: Playable? = presenter.currentPlayable
            crashlytics.log("onBufferingChanged(" + isBuffering + ")   playable=" + current?.getMediaID())
            val isSeekable = presenter.isInUserData(presenter.currentPlayable)
            H.z(
                presenter,
                CoroutineDispatchers.defaultDispatcher,
                null,
                { reportPlaybackState(presenter, isBuffering, isSeekable) },
                2
            )
        }
    }

    fun onPlayerStateChanged() {
        val listener: Q? = (this.target as PlayerWrapper).listener
        if (listener != null) {
            val presenter = listener.c as PlaybackPresenter
            val position = presenter.mediaPlayer.getCurrentPosition()
            val player = presenter.mediaPlayer
            val duration = player.getDuration()
            val isPlaying = player.isPlaying()
            // Only isPlaying decides the state, so buffering is reported as PAUSED or PLAYING.
            val state = if (isPlaying) PlaybackState.PLAYING else PlaybackState.PAUSED
            val isSeekable = presenter.isInUserData(presenter.currentPlayable)
            val mainDispatcher: z0 = CoroutineDispatchers.mainDispatcher
            val coroutineScope = listener.c as PlaybackPresenter
            H.z(
                coroutineScope,
                mainDispatcher,
                null,
                { PlaybackStateSetter(coroutineScope, state, position, isSeekable, duration, isPlaying).setState() },
                2
            )
        }
    }
}
