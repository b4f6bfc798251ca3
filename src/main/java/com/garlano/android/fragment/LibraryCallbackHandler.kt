/*
 * Forwards callbacks from many library interfaces to the object in target, which each role casts
 * to the type it needs, so a method called on a handler of another kind fails with
 * ClassCastException. The Int constructor sets kind and builds the target for kinds 7, 10, 11, 24
 * and 26; the EditText constructor makes a kind 6 handler, and the RTSP header constructor builds
 * on kind 10. That kind's header store is filled by addHeader, directly or through parseHeaders.
 * Some callbacks work as pairs on shared state, such as c posting a menu action that l cancels.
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
 * The roles of DispatchHandler that library internals hand it (appcompat menus and toolbars, media3
 * loaders, parsers and RTSP headers, Glide, Criteo banners, the pager, the keyboard), moved here so
 * the location role builds without them. target and kind work as in DispatchHandler.
 */
class LibraryCallbackHandler : DispatchHandler, y, H0, l, o<Any>, d0<t>, v<androidx.media3.exoplayer.upstream.r>, r, m,
    com.bumptech.glide.load.model.r<Int, Any>,
    e<Int>, h, LocationCallback, com.criteo.publisher.adview.v {

    /**
     * A new rtsp o wrapping this handler is built on every call; nothing is kept, so two calls
     * give two separate objects.
     */
    fun createSender(): androidx.media3.exoplayer.rtsp.o {
        return androidx.media3.exoplayer.rtsp.o(this)
    }

    /**
     * Only kinds 7, 10, 11, 24 and 26 get a target here; for any other kind this constructor
     * leaves target unset.
     */
    constructor(i: Int) {
        this.kind = i
        when (i) {
            7 -> {
                // Kind 7: the builder that addIf adds its flags to.
                this.target = k(0)
            }
            // Kind 10: the header store that addHeader fills; the RTSP header constructor runs
            // this branch first, so the store exists before its first header.
            10 -> this.target =
                com.criteo.publisher.privacy.gdpr.a_2(5)
            // Kind 11: the factory that parse takes a fresh pull parser from; a failure becomes an
            // unchecked RuntimeException, so no kind 11 handler exists without a factory.
            11 -> try {
                this.target = XmlPullParserFactory.newInstance()
            } catch (e: XmlPullParserException) {
                throw RuntimeException("Couldn't create XmlPullParserFactory instance", e)
            }
            24 -> this.target = ArrayDeque<Any>()
            // Kind 26: four bytes, exactly one Int, which g rewrites on every call.
            26 -> this.target = ByteBuffer.allocate(4)
        }
    }

    constructor(text: EditText) {
        this.kind = 6
        q.N(text, "editText cannot be null")
        this.target = x(text)
    }

    /**
     * Headers go in the order User-Agent, CSeq, Session; Session is added only when str2 is not
     * null, so ("agent", null, 3) yields just User-Agent agent and CSeq 3.
     */
    constructor(str: String, str2: String?, i: Int) : this(10) {
        addHeader("User-Agent", str)
        addHeader("CSeq", i.toString())
        if (str2 != null) {
            addHeader("Session", str2)
        }
    }

    /**
     * Needs kind 11. Each call takes a new pull parser from the shared factory; a null encoding
     * lets the parser detect it from the stream. An XmlPullParserException is rethrown as a media3
     * ParserException, while an IOException passes through unchanged.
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
     * Splits each line at its first colon plus at most one whitespace, with a limit of 2 so later
     * colons stay in the value: "Range: npt=0:10" gives "Range" and "npt=0:10". A line without a
     * colon is dropped.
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
     * Needs kind 10. Both key and value are trimmed before use, and the key also goes through o.b.
     */
    fun addHeader(key: String, value: String) {
        val k = androidx.media3.exoplayer.rtsp.o.b(key.trim())
        val v = value.trim()
        val listParsers = this.target as com.criteo.publisher.privacy.gdpr.a_2
        com.google.common.collect.t.d(k, v)
        // The store in c_3 stays null until the first header and is created here on demand.
        var multimap = listParsers.c_3 as com.google.common.collect.y?
        if (multimap == null) {
            multimap = com.google.common.collect.y.a()
            listParsers.c_3 = multimap
        }
        // Entries are looked up by key before a new one is made, so a second value for the same
        // key goes into the same entry as the first instead of starting another.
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
     * Returns false when the toolbar has no Q to pass the item to.
     */
    override fun i(menu: androidx.appcompat.view.menu.n, menuItem: MenuItem): Boolean {
        val actionMenuPresenter = (this.target as Toolbar).Q
        if (actionMenuPresenter != null) {
            return actionMenuPresenter.i(menu, menuItem)
        }
        return false
    }

    /**
     * The listeners in I_2.b see the menu only when b.v is null or its m() is false; Q, if
     * present, is told afterwards in either case.
     */
    override fun n(menu: androidx.appcompat.view.menu.n) {
        val toolbar = this.target as Toolbar
        val actionMenuPresenter = toolbar.b.v
        if (actionMenuPresenter == null || !actionMenuPresenter.m()) {
            // A CopyOnWriteArrayList iterates over a snapshot, so a listener added or removed
            // during this loop does not break it.
            for (listener in toolbar.I_2.b as CopyOnWriteArrayList<androidx.core.view.t>) {
                (listener as Z).a.t(menu)
            }
        }
        val actionMenuPresenter2 = toolbar.Q
        actionMenuPresenter2?.n(menu)
    }

    override fun f() {
        (this.target as com.criteo.publisher.adview.b).a.f()
    }

    /**
     * Removes only the callbacks posted with this menu as token, which is how c posts its delayed
     * action, so that action is cancelled here.
     */
    override fun l(menu: androidx.appcompat.view.menu.n, item: androidx.appcompat.view.menu.p_2) {
        val cascadingMenuPopup =
            this.target as androidx.appcompat.view.menu.h
        cascadingMenuPopup.i.removeCallbacksAndMessages(menu)
    }

    /**
     * Clears every pending callback (a null token matches all), then finds the menu among the
     * showing menus by identity. With [A, B, C] showing and menu B, i is 1 and next is C; with C,
     * next is null; a menu not showing returns with nothing posted.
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
        // Posted 200 ms ahead with the menu as token, so l can remove it for that menu before it
        // runs.
        cascadingMenuPopup.i.postAtTime(action, menu, SystemClock.uptimeMillis() + 200L)
    }

    /**
     * Reports the menu to the window callback when there is one and returns true whether or not
     * there is.
     */
    override fun m(menu: androidx.appcompat.view.menu.n): Boolean {
        val callback: Window.Callback? = (this.target as I).n_2.callback
        callback?.onMenuOpened(108, menu)
        return true
    }

    /**
     * The flag z is not used.
     */
    override fun b(menu: androidx.appcompat.view.menu.n, z: Boolean) {
        (this.target as I).t(menu)
    }

    /**
     * After a.r(), the listener action is built only when a refresh listener d is set and is
     * invoked only while its m_2 is true; otherwise it is dropped.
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
     * The next item comes from the view passed in, not from the target's pager: at item 2 it asks
     * for 3. The target's pager g_3 moves only while its t is true, yet true is returned in every
     * case.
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

    /**
     * This and the next two overrides hand media3 UTC timestamp loads to the DashMediaSource in
     * target: completed, failed and cancelled.
     */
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

    /**
     * The source's own decision for the failed load is returned unchanged; errorCount is not
     * passed on.
     */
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
     * Compares by identity: a request whose tag only equals the target, but is another object,
     * does not match.
     */
    override fun apply(networkResponse: com.android.volley.k<*>): Boolean {
        return networkResponse.tag === this.target
    }

    /**
     * Needs kind 26. A null data adds nothing to the digest, not even bytes; otherwise bytes come
     * first, then the Int as four big-endian bytes, so 1 adds 00 00 00 01.
     */
    override fun g(bytes: ByteArray, data: Int?, messageDigest: MessageDigest) {
        if (data != null) {
            messageDigest.update(bytes)
            // The shared buffer is locked so that two calls cannot interleave the reset and the
            // write.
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
     * The released flag is not passed on.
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
     * Each new location replaces the one held in the provider's e.
     */
    override fun a(location: Location) {
        (this.target as LocationProvider).e = location
    }

    override fun p() {
        (this.target as com.criteo.publisher.adview.b).a.p()
    }

    /**
     * Does nothing when target is null; otherwise the keyboard is hidden from the target view's
     * window token.
     */
    fun hideKeyboard() {
        val view = this.target as View?
        if (view != null) {
            (view.context.getSystemService("input_method") as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * A text editor target, or one in edit mode, is focused and used itself; otherwise the view
     * already focused in its hierarchy is used, then the content view. Nothing is posted unless
     * the chosen view has window focus.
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

    /**
     * Needs kind 7; a false condition leaves the builder untouched.
     */
    fun addIf(flag: Int, condition: Boolean) {
        val builder = this.target as k
        if (condition) {
            builder.a(flag)
        }
    }


    /**
     * Kind 14 shows the component name in short form and kind 27 appends the target; every other
     * kind uses the inherited text.
     */
    override fun toString(): String {
        return when (this.kind) {
            14 -> "ProviderMetadata{ componentName=" + (this.target as ComponentName).flattenToShortString() + " }"
            27 -> super.toString() + "{fragment=" + (this.target as com.bumptech.glide.manager.i) + "}"
            else -> super.toString()
        }
    }
}
