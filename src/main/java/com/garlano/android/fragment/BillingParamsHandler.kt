/*
 * Gives DispatchHandler a kind-16 role whose target is the list held in the constructor argument's
 * c_3 field. The constructor is the only place here that sets kind and target, so it runs before
 * any call to getFirstSku. getFirstSku casts target back to zzai, takes entry 0, casts that entry
 * to com.android.billingclient.api.w and returns the String from its a() call. On an empty list
 * the get(0) call throws instead of returning a value, and an entry of another type makes the cast
 * throw ClassCastException; no null or default is returned in either case.
 */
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
import com.garlano.ituner.media.player.PlayerWrapper
import com.garlano.ituner.media.service2.BufferingStateSetter
import com.garlano.ituner.media.service2.CompletionHandler
import com.garlano.ituner.media.service2.PlaybackPresenter
import com.garlano.ituner.media.service2.CoroutineDispatchers
import com.garlano.ituner.media.service2.PlayPauseStateSetter
import com.garlano.ituner.media.service2.PreparedStateSetter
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

import kotlinx.coroutines.MainCoroutineDispatcher as z0

import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

/**
 * The billing role of DispatchHandler (kind 16, the product list of a query), moved here so the
 * location role builds without the billing internals.
 */
class BillingParamsHandler : DispatchHandler {

    /**
     * Reads the first entry of the kind-16 list.
     */
    fun getFirstSku(): String =
        ((target as zzai<*>).get(0) as com.android.billingclient.api.w).a()


    /**
     * Kind 16 keeps the product list; getFirstSku expects it to hold at least one entry.
     */
    constructor(f: f) {
        // Kind and target are inherited from DispatchHandler and are both assigned in this
        // constructor. Kind is fixed at 16 for every instance, and nothing in this class changes
        // it afterwards.
        this.kind = 16
        // The list is cast to zzai at construction, so a c_3 value of another type throws
        // ClassCastException here, before any call to getFirstSku. The list object from f is
        // stored as it is, so getFirstSku reads whatever entry is at index 0 when it is called,
        // not when the handler was built.
        this.target = f.c_3 as zzai<*>
    }
}
