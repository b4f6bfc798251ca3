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

import kotlinx.coroutines.H
import kotlinx.coroutines.MainCoroutineDispatcher as z0

import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

/**
 * One object plays many callback roles. The kind says which role, and target holds the object that
 * role acts on. Each method casts target to the type it needs, so calling a method that doesn't
 * match the kind throws ClassCastException.
 */
class DispatchHandler : ReadWriteProperty<Fragment, ViewBinding>,
    y, H0, l, o<Any>, d0<t>, v<androidx.media3.exoplayer.upstream.r>, r, m,
    OnFailureListener, TabItemListener,
    BillingConnectionListener, com.bumptech.glide.load.model.r<Int, Any>,
    e<Int>, h, LocationCallback, com.criteo.publisher.adview.v {

    @JvmField
    var target: Any? = null
    @JvmField
    var kind: Int = 0

    fun createSender(): androidx.media3.exoplayer.rtsp.o {
        return androidx.media3.exoplayer.rtsp.o(this)
    }

    /**
     * Reads the first entry of the kind-16 list.
     */
    fun getFirstSku(): String =
        ((target as zzai<*>).get(0) as com.android.billingclient.api.w).a()


    /**
     * The target must be the MainActivity.
     */
    override fun onConnected(connection: x) {
        timber.log.d.a.a("onConnected()")
        MainActivity.onServiceConnected(this.target as MainActivity)
    }

    override fun onDisconnected() {
        timber.log.d.a.a("onDisconnected()")
    }

    /**
     * Kinds 7, 10, 11, 24 and 26 create their own target. Any other kind leaves target null until
     * it is set.
     */
    constructor(i: Int) {
        this.kind = i
        when (i) {
            7 -> {
                this.target = k(0)
            }
            10 -> this.target =
                com.criteo.publisher.privacy.gdpr.a_2(5)
            // The checked parser exception is rethrown as unchecked, so construction either yields
            // a factory or fails.
            11 -> try {
                this.target = XmlPullParserFactory.newInstance()
            } catch (e: XmlPullParserException) {
                throw RuntimeException("Couldn't create XmlPullParserFactory instance", e)
            }
            24 -> this.target = ArrayDeque<Any>()
            // Exactly one Int wide; g() reuses this buffer for every digest.
            26 -> this.target = ByteBuffer.allocate(4)
        }
    }

    /**
     * Kind 16 keeps the product list; getFirstSku expects it to hold at least one entry.
     */
    constructor(f: f) {
        this.kind = 16
        this.target = f.c_3 as zzai<*>
    }

    constructor(obj: Any?, i: Int) {
        this.kind = i
        this.target = obj
    }

    constructor(getLocation: LocationUseCase) {
        this.kind = 20
        this.target = getLocation
    }

    constructor(text: EditText) {
        this.kind = 6
        q.N(text, "editText cannot be null")
        this.target = x(text)
    }

    /**
     * A negative limit becomes 1000. With no matching country the overall top radios are returned.
     * A country that doesn't use location gets its own top radios. Otherwise the radios of the
     * user's state are tried first, and the country's top radios are the fallback when location,
     * city or state don't match.
     */
    fun loadNearbyRadios(limit: Int): ArrayList<Radio> {
        val app = ItunerApplication.instance
        val db: DaoSession = androidx.versionedparcelable.a_2.j().getDatabase()
        val countryLocation = Country.findByCode(db, i.q(false))
        var maxNearbyStations = limit
        if (maxNearbyStations < 0) {
            maxNearbyStations = 1000
        }

        val list: ArrayList<Radio>
        if (countryLocation == null) {
            list = Radio.getTopRadios(db, maxNearbyStations)
        } else if (countryLocation.entity.useStates) {
            this.target as LocationUseCase
            val location: UserLocation? = LocationUseCase.getLocation()
            val countryId = countryLocation.getId()
            val countryEntity = db.countryDao.load(countryId) as GDAOCountry?
            var nearestCityObj: City? = null
            val country = if (countryEntity != null) Country(countryEntity) else null
            if (country != null && country.entity.useStates && location != null) {
                val cityQuery = db.cityDao.queryBuilder()
                val latitude = location.latitude
                // The longitude gap is weighted by cos² of the user's latitude because meridians
                // converge toward the poles. At 60° latitude cos is 0.5, so pow is 0.25 and one
                // degree of longitude counts a quarter as much as one degree of latitude. The
                // string is formatted with Locale.US so the numbers always use '.' as the decimal
                // separator; a comma would break the SQL.
                val pow = Math.pow(Math.cos(Math.toRadians(latitude)), 2.0)
                // Orders cities by approximate squared distance to the user's location
                val orderBy = String.format(
                    Locale.US,
                    "(ABS(%1\$f-T.latitude) * ABS(%1\$f-T.latitude)) + (ABS(%2\$f-T.longitude) * ABS(%2\$f-T.longitude)) * %3\$f ASC",
                    latitude,
                    location.longitude,
                    pow
                )
                // Any ordering clause already on the query keeps priority, and this one is
                // appended after a comma.
                cityQuery.orderRaw(orderBy)
                // Only the single nearest city is fetched.
                cityQuery.limit(1)
                val nearestCity = cityQuery.unique() as GDAOCity?
                if (nearestCity != null) {
                    nearestCityObj = City(nearestCity)
                }
                if (nearestCityObj != null) {
                    val city = nearestCityObj.entity
                    // The nearest city can lie in another country near a border. In that case the
                    // state lookup is skipped and the country's top radios are used. This path
                    // requires the city to have a stateId, and a null one throws at the !! below.
                    if (city.countryId.toLong() == countryId) {
                        // Top radios for user's state
                        val stateId = city.stateId!!
                        val radioDao = db.radioDao
                        val d2 = radioDao.queryBuilder()
                        d2.distinct()
                        d2.where(GDAORadioDao.Properties.Hidden.eq(false))
                        d2.orderAsc(GDAORadioDao.Properties.Ord)
                        if (maxNearbyStations != -1) {
                            d2.limit(maxNearbyStations)
                        }
                        // Joins radio to radio-city to city so that only radios in a city of the
                        // user's state remain. They are ordered by Ord ascending, and hidden
                        // radios are excluded.
                        val radioCityJoin = d2.join(GDAORadioDao.Properties.Id, GDAORadioCity::class.java, GDAORadioCityDao.Properties.Radio)
                        d2.join(radioCityJoin as Join<*, GDAORadio>, GDAORadioCityDao.Properties.City, GDAOCity::class.java, GDAOCityDao.Properties.Id)
                            .where(GDAOCityDao.Properties.State.eq(stateId))
                        return Radio.fromEntities(d2.list())
                    }
                }
            }
            list = Radio.getTopRadiosForCountry(db, countryId, maxNearbyStations)
        } else {
            list = Radio.getTopRadiosForCountry(db, countryLocation.getId(), maxNearbyStations)
        }
        return list
    }

    /**
     * Builds a kind-10 header set. The Session header is added only when a session value is given,
     * and CSeq is the decimal form of i.
     */
    constructor(str: String, str2: String?, i: Int) : this(10) {
        addHeader("User-Agent", str)
        addHeader("CSeq", i.toString())
        if (str2 != null) {
            addHeader("Session", str2)
        }
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: ViewBinding) {
        this.setBinding(thisRef, property, value)
    }

    /**
     * Throws IllegalStateException when no binding has been stored.
     */
    fun getBinding(thisRef: Fragment, property: KProperty<*>): ViewBinding {
        val binding = this.target as ViewBinding?
        if (binding == null) {
            throw IllegalStateException(DispatchHandler::class.java.simpleName.plus(" must only be used while the view isn't destroyed"))
        }
        return binding
    }

    /**
     * Kind 11 only. The null encoding lets the parser detect it from the stream, and XML errors
     * come back as ParserException.
     */
    @Throws(IOException::class)
    override fun parse(uri: Uri, inputStream: InputStream): Any =
        try {
            val newPullParser = (this.target as XmlPullParserFactory).newPullParser()
            newPullParser.setInput(inputStream, null as String?)
            androidx.media3.exoplayer.smoothstreaming.manifest.f(uri.toString())
                .k(newPullParser) as androidx.media3.exoplayer.smoothstreaming.manifest.c
        } catch (e: XmlPullParserException) {
            throw ParserException.b(null as String?, e)
        }

    /**
     * Each line is split at its first colon plus one optional space. The limit of 2 keeps colons
     * inside the value, so "Range: npt=0:10" gives "Range" and "npt=0:10". Lines without a colon
     * are dropped.
     */
    fun parseHeaders(list: List<String>) {
        var i = 0
        while (i < list.size) {
            val line = list[i]
            val sdkInt = A.a
            val parts = line.split(Regex(":\\s?"), 2)
            if (parts.size == 2) {
                addHeader(parts[0], parts[1])
            }
            i++
        }
    }

    /**
     * Key and value are trimmed before storing. A key seen again gets its value appended to that
     * key's list rather than replacing it. The multimap is created on first use.
     */
    fun addHeader(key: String, value: String) {
        val k = androidx.media3.exoplayer.rtsp.o.b(key.trim())
        val v = value.trim()
        val listParsers = this.target as com.criteo.publisher.privacy.gdpr.a_2
        com.google.common.collect.t.d(k, v)
        var multimap = listParsers.c_3 as com.google.common.collect.y?
        if (multimap == null) {
            multimap = com.google.common.collect.y.a()
            listParsers.c_3 = multimap
        }
        var map2 = multimap.get(k) as com.google.common.collect.H?
        if (map2 == null) {
            map2 = P.q(4)
            var multimap2 = listParsers.c_3 as com.google.common.collect.y?
            if (multimap2 == null) {
                multimap2 = com.google.common.collect.y.a()
                listParsers.c_3 = multimap2
            }
            multimap2.put(k, map2)
        }
        map2.c(v)
    }

    /**
     * Returns false when the toolbar has no Q presenter.
     */
    override fun i(menu: androidx.appcompat.view.menu.n, menuItem: MenuItem): Boolean {
        val actionMenuPresenter = (this.target as Toolbar).Q
        if (actionMenuPresenter != null) {
            return actionMenuPresenter.i(menu, menuItem)
        }
        return false
    }

    override fun n(menu: androidx.appcompat.view.menu.n) {
        val toolbar = this.target as Toolbar
        val actionMenuPresenter = toolbar.b.v
        if (actionMenuPresenter == null || !actionMenuPresenter.m()) {
            for (listener in toolbar.I_2.b as CopyOnWriteArrayList<androidx.core.view.t>) {
                (listener as Z).a.t(menu)
            }
        }
        val actionMenuPresenter2 = toolbar.Q
        actionMenuPresenter2?.n(menu)
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): ViewBinding {
        return getBinding(thisRef, property)
    }

    override fun f() {
        (this.target as com.criteo.publisher.adview.b).a.f()
    }

    override fun l(menu: androidx.appcompat.view.menu.n, item: androidx.appcompat.view.menu.p_2) {
        val cascadingMenuPopup =
            this.target as androidx.appcompat.view.menu.h
        cascadingMenuPopup.i.removeCallbacksAndMessages(menu)
    }

    /**
     * All pending callbacks are cleared first. If the menu isn't among the showing menus, nothing
     * is scheduled. Otherwise the action runs 200 ms later with the menu as its token, so l() for
     * the same menu can cancel it. The next menu is the one after the match, or null when the
     * match is the last.
     */
    override fun c(menu: androidx.appcompat.view.menu.n, item: androidx.appcompat.view.menu.p_2) {
        val cascadingMenuPopup =
            this.target as androidx.appcompat.view.menu.h
        val handler: Handler = cascadingMenuPopup.i
        handler.removeCallbacksAndMessages(null)
        val showingMenus = cascadingMenuPopup.k
        val size = showingMenus.size
        var i = 0
        while (true) {
            if (i >= size) {
                i = -1
                break
            }
            if (menu === (showingMenus[i] as androidx.appcompat.view.menu.g).b) {
                break
            }
            i++
        }
        if (i == -1) {
            return
        }
        val i2 = i + 1
        val next = if ((i2 < showingMenus.size)) showingMenus[i2] as androidx.appcompat.view.menu.g else null
        val action = androidx.appcompat.view.menu.f(this, next, item, menu, 0)
        cascadingMenuPopup.i.postAtTime(action, menu, SystemClock.uptimeMillis() + 200L)
    }

    /**
     * Always reports the menu as opened, even when the window has no callback.
     */
    override fun m(menu: androidx.appcompat.view.menu.n): Boolean {
        val callback: Window.Callback? = (this.target as I).n_2.callback
        callback?.onMenuOpened(108, menu)
        return true
    }

    override fun b(menu: androidx.appcompat.view.menu.n, z: Boolean) {
        (this.target as I).t(menu)
    }

    /**
     * The refresh action runs immediately only when m_2 is set on the listener; otherwise it is
     * not run here.
     */
    override fun r() {
        val bannerWrapper = this.target as com.criteo.publisher.adview.b
        bannerWrapper.a.r()
        val refreshListener = bannerWrapper.d
        if (refreshListener != null) {
            val action = com.criteo.publisher.adview.d(refreshListener, 1)
            if (refreshListener.m_2) {
                action.invoke()
            }
        }
    }

    /**
     * Moves to the next page with smooth scrolling when t is set. The call always reports the
     * event as handled.
     */
    override fun q(view: View): Boolean {
        val item = (view as ViewPager2).currentItem + 1
        val viewPager2 =
            (this.target as com.criteo.publisher.csm.s).g_3 as ViewPager2
        if (viewPager2.t) {
            viewPager2.c(item, true)
        }
        return true
    }

    override fun v(
        loadable: androidx.media3.exoplayer.upstream.r,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long
    ) {
        (this.target as DashMediaSource).onUtcTimestampLoadCompleted(
            loadable as androidx.media3.exoplayer.upstream.w<Long>,
            elapsedRealtimeMs,
            loadDurationMs
        )
    }

    override fun e(
        loadable: androidx.media3.exoplayer.upstream.r,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        error: IOException,
        errorCount: Int
    ): androidx.media3.exoplayer.upstream.p_2 {
        return (this.target as DashMediaSource).onUtcTimestampLoadError(
            loadable as androidx.media3.exoplayer.upstream.w<Long>,
            elapsedRealtimeMs,
            loadDurationMs,
            error
        )
    }

    override fun s(source: t) {
        val mediaPeriod = this.target as androidx.media3.exoplayer.hls.n
        mediaPeriod.u.s(mediaPeriod)
    }

    /**
     * Reference equality, so only requests tagged with this exact object match.
     */
    override fun apply(networkResponse: com.android.volley.k<*>): Boolean {
        return networkResponse.tag === this.target
    }

    /**
     * thisRef and property are ignored, so one instance holds one binding.
     */
    fun setBinding(thisRef: Fragment, property: KProperty<*>, value: ViewBinding) {
        this.target = value
    }

    /**
     * The digest gets the raw bytes followed by the Int as 4 big-endian bytes (ByteBuffer's
     * default order), so 1 adds 00 00 00 01. A null value adds nothing, not even the bytes. The
     * one shared 4-byte buffer is locked and rewound to 0 so concurrent callers can't interleave
     * their writes.
     */
    override fun g(bytes: ByteArray, data: Int?, messageDigest: MessageDigest) {
        if (data != null) {
            messageDigest.update(bytes)
            synchronized(this.target as ByteBuffer) {
                ((this.target as ByteBuffer) as Buffer).position(0)
                val array: ByteArray = (this.target as ByteBuffer).putInt(data).array()
                messageDigest.update(array)
            }
        }
    }

    override fun G0(unitModelLoaderFactory: com.bumptech.glide.load.model.x): com.bumptech.glide.load.model.q<Int, Any> {
        val uriLoader = B.b
        val resources = this.target as Resources
        return com.bumptech.glide.load.model.b(resources, uriLoader) as com.bumptech.glide.load.model.q<Int, Any>
    }

    /**
     * The released flag isn't passed on; only the cancel is forwarded.
     */
    override fun x(
        loadable: androidx.media3.exoplayer.upstream.r,
        elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean
    ) {
        (this.target as DashMediaSource).onLoadCanceled(
            loadable as androidx.media3.exoplayer.upstream.w<Long>,
            elapsedRealtimeMs,
            loadDurationMs
        )
    }

    /**
     * The failure is delivered to the suspended caller as the exception it resumes with.
     */
    override fun onFailure(exception: Exception) {
        (this.target as Continuation<Any?>).resumeWith(Result.failure(exception))
    }

    fun onPrepared2() {
        when (this.kind) {
            // Each call counts down the pending preparations. Only when the count reaches zero or
            // below are the track groups of all wrappers merged, in wrapper order. Wrappers with 2
            // and 3 groups give an array of 5, with slots 0–1 from the first and 2–4 from the
            // second. The merged groups are stored before u.j is notified.
            9 -> {
                val mediaPeriod = this.target as androidx.media3.exoplayer.hls.n
                if (--mediaPeriod.v <= 0) {
                    var totalTrackGroupCount = 0
                    for (wrapper in mediaPeriod.x) {
                        wrapper.b()
                        totalTrackGroupCount += wrapper.K.a
                    }
                    val trackGroups = arrayOfNulls<V>(totalTrackGroupCount)
                    var trackGroupIndex = 0
                    for (wrapper in mediaPeriod.x) {
                        wrapper.b()
                        val wrapperTrackGroupCount = wrapper.K.a
                        var i = 0
                        while (i < wrapperTrackGroupCount) {
                            wrapper.b()
                            trackGroups[trackGroupIndex] = wrapper.K.a(i)
                            i++
                            trackGroupIndex++
                        }
                    }
                    mediaPeriod.w = o0(*trackGroups)
                    mediaPeriod.u.j(mediaPeriod)
                }
            }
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
                    val player = presenter.player
                    val position = player.getCurrentPosition()
                    val duration = player.getDuration()
                    val isPlaying = player.isPlaying()
                    H.z(
                        presenter,
                        CoroutineDispatchers.io,
                        null,
                        WrapperPreparer(presenter, playable, null, isPlaying),
                        2
                    )
                    val isSeekable = presenter.isSeekable(presenter.currentPlayable)
                    val mainDispatcher: z0 = CoroutineDispatchers.main
                    val coroutineScope = listener.c as PlaybackPresenter
                    H.z(
                        coroutineScope,
                        mainDispatcher,
                        null,
                        PreparedStateSetter(isPlaying, coroutineScope, position, isSeekable, duration, null),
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
            val isSeekable = presenter.isSeekable(presenter.currentPlayable)
            H.z(
                presenter,
                CoroutineDispatchers.background,
                null,
                PlayPauseStateSetter(presenter, isPlaying, isSeekable, null),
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
            presenter.isActive.set(false)
            H.z(
                presenter,
                CoroutineDispatchers.io,
                null,
                CompletionHandler(presenter, null),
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
            val isSeekable = presenter.isSeekable(presenter.currentPlayable)
            H.z(
                presenter,
                CoroutineDispatchers.background,
                null,
                BufferingStateSetter(presenter, isBuffering, isSeekable, null),
                2
            )
        }
    }

    fun onPlayerStateChanged() {
        val listener: Q? = (this.target as PlayerWrapper).listener
        if (listener != null) {
            val presenter = listener.c as PlaybackPresenter
            val position = presenter.player.getCurrentPosition()
            val player = presenter.player
            val duration = player.getDuration()
            val isPlaying = player.isPlaying()
            // Only isPlaying decides the state, so buffering is reported as PAUSED or PLAYING.
            val state = if (isPlaying) PlaybackState.PLAYING else PlaybackState.PAUSED
            val isSeekable = presenter.isSeekable(presenter.currentPlayable)
            val mainDispatcher: z0 = CoroutineDispatchers.main
            val coroutineScope = listener.c as PlaybackPresenter
            H.z(
                coroutineScope,
                mainDispatcher,
                null,
                PlaybackStateSetter(coroutineScope, state, position, isSeekable, duration, isPlaying, null),
                2
            )
        }
    }

    override fun onItemAdded(item: Playable) {
        when (this.kind) {
            21 -> {
                val fragment = this.target as FavoritesFragment
                H.z(
                    androidx.lifecycle.c0.g(fragment),
                    null,
                    null,
                    UndoDeleteFavoriteAction(
                        fragment,
                        item,
                        this,
                        null
                    ),
                    3
                )
            }
            else -> {
                // Runs only when toggleFavorite returns true.
                val viewModel = (this.target as WorldPlayablesFragment).viewModelLazy.value as WorldPlayablesViewModel
                if (viewModel.favoritesManager.toggleFavorite(item)) {
                    val app = CountryRadiosApplication.instance
                    _COROUTINE.a_2.f().m().a()
                }
            }
        }
    }

    override fun a(location: Location) {
        (this.target as LocationProvider).e = location
    }

    override fun p() {
        (this.target as com.criteo.publisher.adview.b).a.p()
    }

    override fun onItemRemoved(removedItem: Playable) {
        when (this.kind) {
            // Kind 21 plays the item with the "FAVORITES" source, and every other kind plays it
            // with no source.
            21 -> {
                ((this.target as FavoritesFragment).mainViewModelLazy.value as MainViewModel)
                    .play(removedItem, "FAVORITES")
            }
            else -> {
                val fragment = this.target as WorldPlayablesFragment
                val app = ItunerApplication.instance
                val usageTracker: UsageTracker = androidx.versionedparcelable.a_2.j().e()
                // Fires only during the first session and only once. The flag is set before
                // logging so repeated clicks don't log again.
                if (usageTracker.getSessionCount() <= 1 && !usageTracker.isFirstClickTracked()) {
                    usageTracker.setFirstClickTracked()
                    val analytics = fragment.analyticsManager
                    timber.log.d.a.a("firstSessionFirstClickInLegacyStations()")
                    EventLogger.logEvent(null, "FIRST_CLICK_PLAY_ITEM_WORLD_RADIOS", analytics.sinks)
                }
                (fragment.mainViewModelLazy.value as MainViewModel).play(removedItem, null)
            }
        }
    }

    override fun onReorderClick() {
        when (this.kind) {
            // Only kind 21 offers reordering; other kinds ignore the click.
            21 -> com.google.firebase.b.j(this.target as FavoritesFragment)
                .o(androidx.navigation.a_2(R.id.action_global_to_reorder_favorites))
            else -> {}
        }
    }

    /**
     * A null target does nothing.
     */
    fun hideKeyboard() {
        val view = this.target as View?
        if (view != null) {
            (view.context.getSystemService("input_method") as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * A target that isn't a text editor hands the keyboard to whatever view has focus. A text
     * editor (or any view in edit mode) takes focus itself. If nothing is focused, the content
     * view is used. The post happens only while that view has window focus, and a null target does
     * nothing.
     */
    fun showKeyboard() {
        val targetView = this.target as View? ?: return
        var view: View?
        if (!targetView.isInEditMode && !targetView.onCheckIsTextEditor()) {
            view = targetView.rootView.findFocus()
        } else {
            targetView.requestFocus()
            view = targetView
        }
        if (view == null) {
            view = targetView.rootView.findViewById(android.R.id.content)
        }
        if (view != null && view.hasWindowFocus()) {
            view.post(E(view, 0))
        }
    }

    fun addIf(flag: Int, condition: Boolean) {
        val builder = this.target as k
        if (condition) {
            builder.a(flag)
        }
    }

    private fun noOp() {}

    override fun toString(): String {
        return when (this.kind) {
            14 -> "ProviderMetadata{ componentName=" + (this.target as ComponentName).flattenToShortString() + " }"
            27 -> super.toString() + "{fragment=" + (this.target as com.bumptech.glide.manager.i) + "}"
            else -> super.toString()
        }
    }

    companion object {

        /**
         * Lists are ordered by rank ascending. The join with the detail rows keeps only lists that
         * contain a non-hidden radio. Each list then costs one extra count query for its
         * non-hidden radios.
         */
        @JvmStatic
        fun loadRadioLists(): ArrayList<RadioListItem> {
            val app = ItunerApplication.instance
            val db: DaoSession = androidx.versionedparcelable.a_2.j().getDatabase()
            val radioListDao = db.radioListDao
            val listQuery = radioListDao.queryBuilder()
            listQuery.orderAsc(GDAORadioListDao.Properties.Rank)
            listQuery.distinct()
            val detailJoin = listQuery.join(
                GDAORadioListDao.Properties.Id,
                GDAORadioListDetail::class.java,
                GDAORadioListDetailDao.Properties.Radio_list
            )
            val detailRadioProperty = GDAORadioListDetailDao.Properties.Radio
            val radioIdProperty = GDAORadioDao.Properties.Id
            listQuery.join(detailJoin as Join<*, GDAORadioList>, detailRadioProperty, GDAORadio::class.java, radioIdProperty)
                .where(GDAORadioDao.Properties.Hidden.eq(false))
            val radioLists = ArrayList<RadioList>()
            for (entity in listQuery.list() as List<GDAORadioList?>) {
                if (entity != null) {
                    radioLists.add(RadioList(entity))
                }
            }
            val result = ArrayList<RadioListItem>(radioLists.size)
            for (radioList in radioLists) {
                // Lists come from the database with ids, and a null id throws here.
                val listId = radioList.entity.id!!
                val countQuery = db.radioDao.queryBuilder()
                countQuery.where(GDAORadioDao.Properties.Hidden.eq(false))
                countQuery.join(GDAORadioDao.Properties.Id, GDAORadioListDetail::class.java, GDAORadioListDetailDao.Properties.Radio)
                    .where(GDAORadioListDetailDao.Properties.Radio_list.eq(listId))
                val count = countQuery.count()
                val entity = radioList.entity
                result.add(RadioListItem(entity.id, count, entity.name))
            }
            return result
        }

        /**
         * A negative limit means no limit. Any other value fetches up to 1000 rows. Hidden radios
         * are dropped after the limit is applied, so fewer rows can come back.
         */
        @JvmStatic
        fun loadRadiosOfList(limit: Int, radioListId: Long): ArrayList<Radio> {
            val maxCount: Int
            if (limit < 0) {
                maxCount = -1
            } else {
                maxCount = 1000
            }
            val app = ItunerApplication.instance
            val db: DaoSession = androidx.versionedparcelable.a_2.j().getDatabase()
            // Maps radio id to its rank in this list. A radio without a detail row gets a null
            // rank.
            val ranksByRadio = androidx.collection.LongSparseArray<Long>()
            val detailQuery = db.radioListDetailDao.queryBuilder()
            detailQuery.where(GDAORadioListDetailDao.Properties.Radio_list.eq(radioListId))
            val details = detailQuery.listIterator()
            while (details.hasNext()) {
                val detail = details.next() as GDAORadioListDetail
                ranksByRadio.put(detail.radio, detail.rank)
            }
            val radioQuery = db.radioDao.queryBuilder()
            radioQuery.join(GDAORadioDao.Properties.Id, GDAORadioListDetail::class.java, GDAORadioListDetailDao.Properties.Radio)
                .where(GDAORadioListDetailDao.Properties.Radio_list.eq(radioListId))
            if (maxCount >= 0) {
                radioQuery.limit(maxCount)
            }
            val radios = radioQuery.listIterator()
            val list = ArrayList<Radio>()
            while (radios.hasNext()) {
                val radio = radios.next() as GDAORadio
                radio.rank = ranksByRadio.get(radio.id, null) as Long?
                if (radio.hidden.equals(false)) {
                    list.add(Radio(radio, null))
                }
            }
            Collections.sort(list, androidx.core.provider.b(19) as Comparator<Radio>)
            return list
        }

        @JvmStatic
        fun loadRadiosByIds(ids: ArrayList<Long>): HashMap<Long, Radio> {
            val app = ItunerApplication.instance
            return Radio.getRadiosByIds(androidx.versionedparcelable.a_2.j().getDatabase(), ids)
        }

        /**
         * Throws when the current country isn't found. Each listed country costs one extra query
         * counting its non-hidden radios.
         */
        @JvmStatic
        fun loadCountries(): List<CountryItem> {
            val app = ItunerApplication.instance
            val db: DaoSession = androidx.versionedparcelable.a_2.j().getDatabase()
            val country = Country.findByCode(db, i.q(false))
            if (country == null) {
                throw RuntimeException("Null country when getting list of genres!")
            }
            val countryId = country.getId()
            val countryQuery = db.countryDao.queryBuilder()
            val showInList = GDAOCountryDao.Properties.Show_in_list.eq(true)
            val idProperty = GDAOCountryDao.Properties.Id
            countryQuery.where(showInList, idProperty.notEq(countryId))
            countryQuery.orderAsc(GDAOCountryDao.Properties.Name)
            val radioCountryProperty = GDAORadioDao.Properties.Country
            countryQuery.join(idProperty, GDAORadio::class.java, radioCountryProperty)
                .where(radioCountryProperty.notEq(countryId), GDAORadioDao.Properties.Hidden.eq(false))
            countryQuery.distinct()
            val countries = Country.fromEntities(countryQuery.list())
            val result = ArrayList<CountryItem>()
            for (item in countries) {
                val itemId = item.getId()
                val radioQuery = db.radioDao.queryBuilder()
                radioQuery.distinct()
                radioQuery.where(GDAORadioDao.Properties.Country.eq(itemId))
                radioQuery.where(GDAORadioDao.Properties.Hidden.eq(false))
                val count = radioQuery.count()
                result.add(CountryItem(item.getId(), count, item.entity.name))
            }
            return result
        }

        /**
         * Returns an empty list when the current country isn't found, and at most 1000 radios
         * ordered by Ord.
         */
        @JvmStatic
        fun loadTopRadios(): List<Radio> {
            val app = ItunerApplication.instance
            val db: DaoSession = androidx.versionedparcelable.a_2.j().getDatabase()
            val country = Country.findByCode(db, i.q(false))
            if (country == null) {
                return emptyList()
            }
            val countryId = country.getId()
            val radioQuery = db.radioDao.queryBuilder()
            radioQuery.where(GDAORadioDao.Properties.Country.notEq(countryId))
            radioQuery.where(GDAORadioDao.Properties.Hidden.eq(false))
            radioQuery.orderAsc(GDAORadioDao.Properties.Ord)
            radioQuery.limit(1000)
            return Radio.fromEntities(radioQuery.list())
        }

        /**
         * A null genreId or countryId skips that filter. Throws when the current country isn't
         * found.
         */
        @JvmStatic
        fun loadRadios(genreId: Long?, countryId: Long?): List<Radio> {
            val app = ItunerApplication.instance
            val db: DaoSession = androidx.versionedparcelable.a_2.j().getDatabase()
            val country = Country.findByCode(db, i.q(false))
            if (country == null) {
                throw RuntimeException("Null country when getting list of genres!")
            }
            val currentCountryId = country.getId()
            val radioQuery = db.radioDao.queryBuilder()
            val countryProperty = GDAORadioDao.Properties.Country
            radioQuery.where(countryProperty.notEq(currentCountryId))
            radioQuery.where(GDAORadioDao.Properties.Hidden.eq(false))
            radioQuery.orderAsc(GDAORadioDao.Properties.Ord)
            if (countryId != null) {
                radioQuery.where(countryProperty.eq(countryId))
            }
            if (genreId != null) {
                radioQuery.join(GDAORadioDao.Properties.Id, GDAORadioGenre::class.java, GDAORadioGenreDao.Properties.Radio)
                    .where(GDAORadioGenreDao.Properties.Genre.eq(genreId))
            }
            return Radio.fromEntities(radioQuery.list())
        }

        /**
         * The DAO compiles its COUNT(*) statement on first use and caches it, so later calls only
         * run it. Returns true for two or more lists.
         */
        @JvmStatic
        fun hasMultipleRadioLists(): Boolean {
            val app = ItunerApplication.instance
            return androidx.versionedparcelable.a_2.j().getDatabase().radioListDao.count() > 1L
        }

        @JvmStatic
        fun loadGenres(): ArrayList<GenreItem> {
            val app = ItunerApplication.instance
            val db: DaoSession = androidx.versionedparcelable.a_2.j().getDatabase()
            val country = Country.findByCode(db, i.q(false))
            if (country == null) {
                throw RuntimeException("Null country when getting list of genres!")
            }
            val countryId = country.getId()
            // The genre query is built once and reused with new parameters
            if (Genre.genresQuery == null) {
                val genreDao = db.genreDao
                val genreQuery = genreDao.queryBuilder()
                genreQuery.distinct()
                genreQuery.orderAsc(GDAOGenreDao.Properties.Name)
                val radioGenreJoin = genreQuery.join(
                    GDAOGenreDao.Properties.Id,
                    GDAORadioGenre::class.java,
                    GDAORadioGenreDao.Properties.Genre
                )
                val radioProperty = GDAORadioGenreDao.Properties.Radio
                val radioIdProperty = GDAORadioDao.Properties.Id
                genreQuery.join(radioGenreJoin as Join<*, GDAOGenre>, radioProperty, GDAORadio::class.java, radioIdProperty)
                    .where(GDAORadioDao.Properties.Country.notEq(countryId), GDAORadioDao.Properties.Hidden.eq(false))
                Genre.genresQuery = genreQuery.build()
            }
            // The cached query is rebound on every call, so the country used when it was first
            // built doesn't stick. Parameter 1 is set to 0 to keep the Hidden = false filter.
            val query = Genre.genresQuery!!.forCurrentThread()
            query.setParameter(0, countryId)
            query.setParameter(1, 0)
            val genres = ArrayList<Genre>()
            for (entity in query.list() as List<GDAOGenre?>) {
                if (entity != null) {
                    genres.add(Genre(entity))
                }
            }
            val result = ArrayList<GenreItem>(genres.size)
            // Each genre costs one extra query counting the country's non-hidden radios in that
            // genre.
            for (genre in genres) {
                val currentCountryId = country.getId()
                val genreId = genre.entity.id!!
                val radioQuery = db.radioDao.queryBuilder()
                radioQuery.distinct()
                radioQuery.where(GDAORadioDao.Properties.Country.notEq(currentCountryId))
                radioQuery.where(GDAORadioDao.Properties.Hidden.eq(false))
                radioQuery.orderAsc(GDAORadioDao.Properties.Ord)
                radioQuery.join(GDAORadioDao.Properties.Id, GDAORadioGenre::class.java, GDAORadioGenreDao.Properties.Radio)
                    .where(GDAORadioGenreDao.Properties.Genre.eq(genreId))
                val count = radioQuery.count()
                val entity = genre.entity
                result.add(GenreItem(entity.id, count, entity.name))
            }
            return result
        }
    }

}
