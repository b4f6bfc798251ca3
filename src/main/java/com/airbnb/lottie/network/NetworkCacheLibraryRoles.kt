/*
 * Serves many unrelated callback interfaces from one object: [target] is cast, on each call, to
 * whatever the called method needs, and [type] picks the branch where one method serves several
 * cases (1, 20 and 25 below), so a target of the wrong class fails with ClassCastException only
 * when called. The object holds no state beyond these two fields. The cache methods share one
 * directory: parentDir creates it on demand, cacheFile writes into it and getCachedFile looks
 * there. removeListener and notifyListeners work on the same CopyOnWriteArrayList target and
 * coordinate through each entry's c flag.
 */
package com.airbnb.lottie.network

import android.content.ContentResolver
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.AssetManager
import android.net.Uri
import android.os.Handler
import android.os.ResultReceiver
import android.support.v4.media.g
import android.util.Log
import android.view.MenuItem
import android.view.Window
import android.webkit.WebView

import androidx.activity.result.ActivityResult
import androidx.appcompat.app.Q
import androidx.appcompat.app.S
import androidx.appcompat.view.menu.l
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.media3.common.util.n
import androidx.media3.exoplayer.analytics.AnalyticsCollector
import androidx.media3.exoplayer.audio.E
import androidx.media3.exoplayer.audio.j
import androidx.media3.exoplayer.rtsp.w
import androidx.media3.exoplayer.upstream.o
import androidx.media3.exoplayer.upstream.p_2
import androidx.mediarouter.media.B
import androidx.mediarouter.media.f
import androidx.mediarouter.media.s
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.webkit.internal.WebViewProviderFactory

import com.android.billingclient.api.ProxyBillingActivityV2
import com.android.billingclient.api.t
import com.android.billingclient.api.u
import com.garlano.coreprovider.ads.listeners.InterstitialAdListener
import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.ad.stats.AdStats
import com.garlano.ituner.ad.stats.AdStatsSaveTask
import com.garlano.ituner.media.service2.CoroutineDispatchers
import com.garlano.ituner.media.service2.MetadataRefreshCoroutine
import com.garlano.ituner.media.service2.PlaybackPresenter
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.garlano.player.playlist.parser.PlaylistUtils
import com.tordato.countryradios.screens.favoritesrecents.RecommendedActionTask
import com.tordato.countryradios.screens.favoritesrecents.RecommendedFragment
import com.tordato.countryradios.screens.home.recents.RecentsFragment
import com.tordato.countryradios.screens.home.recents.RecentsItemActionTask
import com.tordato.countryradios.screens.home.recents.RecentsViewModel
import com.tordato.countryradios.screens.home.tabitem.PlayableItemListener
import com.tordato.countryradios.screens.main.MainViewModel
import com.bumptech.glide.load.data.k
import com.bumptech.glide.load.model.C
import com.bumptech.glide.load.model.D
import com.bumptech.glide.load.model.q
import com.bumptech.glide.load.model.r
import com.cellrebel.sdk.youtube.player.YouTubePlayer
import com.cellrebel.sdk.youtube.player.listeners.YouTubePlayerInitListener
import com.criteo.publisher.advancednative.CriteoNativeAdListener
import com.criteo.publisher.advancednative.e
import com.criteo.publisher.adview.v
import com.google.android.gms.internal.play_billing.zzb

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.lang.ref.WeakReference
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.launch

import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

/**
 * The roles of NetworkCache (com.airbnb.lottie.network.c) that belong to the libraries it was merged
 * with: the menu presenter callback, the RTSP loader callback, the profile installer's diagnostics, the
 * WebView provider factory, the billing callbacks, the image loader's model loaders, the YouTube player
 * and native ad listeners, the audio sink and media route callbacks, the recents/recommended rows'
 * listener and Lottie's own network cache files. No built code calls them through the app's class; they
 * are moved here unchanged, with [target] and [type] as in NetworkCache, and stay out of the build.
 */
@Suppress("UNCHECKED_CAST")
class NetworkCacheLibraryRoles(@JvmField val target: Any?, @JvmField val type: Int) : l, o<w>,
    androidx.profileinstaller.a_2, WebViewProviderFactory, t, androidx.activity.result.b<ActivityResult>,
    PlayableItemListener, r<Uri, Any>, com.bumptech.glide.load.model.a_2<Any>, C<Any>,
    YouTubePlayerInitListener, v {

    /**
     * Logs the error first, so it is recorded even when no handler exists to pass it on.
     */
    fun onAudioSinkError(error: Exception) {
        n.n("MediaCodecAudioRenderer", "Audio sink error", error)
        val dispatcher = (target as E).G0
        // With no handler the error stops at the log above; otherwise it is posted, not called
        // directly, so the receiver runs on that handler's thread.
        val handler = dispatcher.c as Handler?
        if (handler != null) {
            handler.post(j(dispatcher, error, 1))
        }
    }
    /**
     * Only two controllers are acted on: the router's y_2 and its e; any other controller, or y_2
     * with a null groupRoute that is not also e, changes nothing.
     */
    fun onRoutesChanged(controller: s, groupRoute: androidx.mediarouter.media.o?, routes: ArrayList<*>) {
        val router = target as f
        if (controller === router.y_2 && groupRoute != null) {
            val provider: B = router.x.a
            val routeId = groupRoute.d()
            val uniqueId = router.b(provider, routeId)
            val route = androidx.mediarouter.media.C(provider, routeId, uniqueId, false)
            route.i(groupRoute)
            if (router.d === route) {
                return
            }
            // After h runs with 3, x and y_2 are cleared so a later callback from the same
            // controller no longer matches the first branch.
            router.h(router, route, router.y_2, 3, router.x, routes)
            router.x = null
            router.y_2 = null
        } else if (controller === router.e) {
            if (groupRoute != null) {
                router.n(router.d, groupRoute)
            }
            router.d.n(routes)
        }
    }
    /**
     * Rebuilt on every call: a plain file with the directory's name is deleted first, so mkdirs
     * can create the directory in its place.
     */
    fun parentDir(): File {
        val provider = target as androidx.work.impl.d
        val file = File(provider.b.cacheDir, "lottie_network_cache")
        if (file.isFile) {
            file.delete()
        }
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }
    /**
     * Setting c before removal matters because a CopyOnWriteArrayList iterator sees a snapshot: a
     * notifyListeners loop already running still finds the entry but skips it once c is true.
     */
    fun removeListener(collector: AnalyticsCollector) {
        val listeners = target as CopyOnWriteArrayList<androidx.media3.exoplayer.upstream.c>
        for (entry in listeners) {
            if (entry.b === collector) {
                entry.c = true
                listeners.remove(entry)
            }
        }
    }
    /**
     * Type 25 yields a loader built on the AssetManager target; every other type falls back to D
     * wrapping this object.
     */
    override fun G0(multiFactory: com.bumptech.glide.load.model.x): q<Uri, Any> {
        return when (type) {
            25 -> com.bumptech.glide.load.model.b(0, target as AssetManager, this) as q<Uri, Any>
            else -> D(this) as q<Uri, Any>
        }
    }
    /**
     * Takes ownership of inputStream: it is closed in the outer finally whether the copy succeeds
     * or throws, and the output is closed before it; any IOException propagates to the caller.
     */
    @Throws(IOException::class)
    fun cacheFile(name: String, inputStream: InputStream, extension: FileExtension): File {
        // Built with the flag true, while getCachedFile asks for names with false.
        val fileName = cacheFileName(name, extension, true)
        val cacheFile = File(parentDir(), fileName)
        try {
            val output: OutputStream = FileOutputStream(cacheFile)
            try {
                val buffer = ByteArray(1024)
                var read: Int
                // Copies in 1024-byte chunks until read returns -1; a 2500-byte stream takes three
                // writes of 1024, 1024 and 452 bytes.
                while (inputStream.read(buffer).also { read = it } != -1) {
                    output.write(buffer, 0, read)
                }
                output.flush()
            } finally {
                output.close()
            }
        } finally {
            inputStream.close()
        }
        return cacheFile
    }
    /**
     * Codes 6, 7 and 8 go to the error log with data cast to Throwable, so for example 7 logs
     * "RESULT_IO_EXCEPTION" with its exception; every other code is logged at debug level, and
     * unlisted codes such as 9 log an empty message.
     */
    override fun b(code: Int, data: Serializable?) {
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message)
        } else {
            Log.e("ProfileInstaller", message, data as Throwable?)
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }
    /**
     * The receiver gets the response code and extras before any check, so it is told even when the
     * dialog did not succeed; -1 is Activity.RESULT_OK, so any other result code, or any nonzero
     * response code, is also logged.
     */
    override fun c(result: ActivityResult) {
        val activity = target as ProxyBillingActivityV2
        val data: Intent? = result.data
        val responseCode = zzb.zze(data, "ProxyBillingActivityV2").a
        val receiver: ResultReceiver? = activity.d
        if (receiver != null) {
            receiver.send(responseCode, data?.extras)
        }
        if (result.resultCode != -1 || responseCode != 0) {
            zzb.zzk(
                "ProxyBillingActivityV2",
                "Alternative billing only dialog finished with resultCode " + result.resultCode +
                    " and billing's responseCode: " + responseCode
            )
        }
        // The activity finishes in every case once the result has been passed on.
        activity.finish()
    }
    /**
     * Each of these three methods takes the object from the boundary factory target and wraps it
     * as the support library interface through BoundaryInterfaceReflectionUtil.
     */
    override fun createWebView(view: WebView): WebViewProviderBoundaryInterface {
        return org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            WebViewProviderBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).createWebView(view)
        ) as WebViewProviderBoundaryInterface
    }
    /**
     * The billing result and the list are wrapped together in u and handed to the target through
     * T.
     */
    override fun d(result: com.android.billingclient.api.l, list: List<*>) {
        val deferred = target as kotlinx.coroutines.s
        (deferred as kotlinx.coroutines.t).T(u(result, list))
    }
    /**
     * Only the first error is kept while period.h is false; the same constant decision is returned
     * for every error and error count.
     */
    override fun e(loadable: w, elapsedMs: Long, durationMs: Long, error: IOException, errorCount: Int): p_2 {
        val period = target as androidx.media3.exoplayer.rtsp.y
        if (!period.h) {
            period.b = error
        }
        return androidx.media3.exoplayer.upstream.t.g_3
    }
    /**
     * Nothing is notified when the listener reference yields null; f queues notification 2 and p
     * queues notification 1 through the same notifier.
     */
    override fun f() {
        val handler = target as com.criteo.publisher.advancednative.a_2
        val notifier: e = handler.d
        val listener = handler.c.get() as CriteoNativeAdListener?
        if (listener != null) {
            val notification = com.criteo.publisher.advancednative.d(listener, 2)
            notifier.a.a(notification)
        }
    }
    override fun g(uri: Uri): com.bumptech.glide.load.data.e<Any> {
        return com.bumptech.glide.load.data.a_2(target as ContentResolver, uri, 1) as com.bumptech.glide.load.data.e<Any>
    }
    override fun getStatics(): StaticsBoundaryInterface {
        return org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            StaticsBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).statics
        ) as StaticsBoundaryInterface
    }
    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        return org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            WebkitToCompatConverterBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter
        ) as WebkitToCompatConverterBoundaryInterface
    }
    override fun h() {
        val currentType = type
    }
    /**
     * Type 1 never handles a click; otherwise the toolbar's own check runs first, and the menu
     * item click listener chain is consulted only when that check returns false.
     */
    override fun i(menu: androidx.appcompat.view.menu.n, item: MenuItem): Boolean {
        when (type) {
            1 -> return false
            else -> {
                val clickListener = (target as ActionMenuView).C
                var handled = false
                if (clickListener != null) {
                    val toolbar = (clickListener as com.android.billingclient.api.f).c_3 as Toolbar
                    val consumed: Boolean
                    if (toolbar.I_2.a(item)) {
                        consumed = true
                    } else {
                        val menuItemClickListener = toolbar.K
                        consumed = if (menuItemClickListener != null) {
                            ((menuItemClickListener as Q).c as S).b.onMenuItemSelected(0, item)
                        } else {
                            false
                        }
                    }
                    if (consumed) {
                        handled = true
                    }
                }
                return handled
            }
        }
    }
    override fun j() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }
    /**
     * Type 20 runs the action in the fragment's lifecycleScope, so it is cancelled with the
     * fragment's lifecycle; other types run it in the recents view model's scope.
     */
    override fun onItemOptionsClick(item: Playable) {
        when (type) {
            20 -> {
                val fragment = target as RecommendedFragment
                fragment.lifecycleScope.launch(block = RecommendedActionTask(fragment, item, this, null))
                return
            }
            else -> {
                val viewModel = (target as RecentsFragment).viewModelLazy.value as RecentsViewModel
                viewModel.viewModelScope.launch(block = RecentsItemActionTask(viewModel, item, null))
                return
            }
        }
    }
    override fun l(player: YouTubePlayer) {
        ((target as com.android.billingclient.api.x).c_3 as YouTubePlayerInitListener).l(player)
    }
    override fun m(): Array<String> {
        return (target as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }
    /**
     * For type 1, an open overflow is closed; otherwise the menu is opened only when
     * onPreparePanel agrees. Other types forward to the ActionMenuView's callback when one is set.
     */
    override fun n(menu: androidx.appcompat.view.menu.n) {
        when (type) {
            1 -> {
                val actionBar = target as S
                val overflowShowing = actionBar.a.a.p()
                val callback: Window.Callback = actionBar.b
                if (overflowShowing) {
                    callback.onPanelClosed(108, menu)
                } else if (callback.onPreparePanel(0, null, menu)) {
                    callback.onMenuOpened(108, menu)
                }
                return
            }
            else -> {
                val callback = (target as ActionMenuView).x
                if (callback != null) {
                    callback.n(menu)
                }
                return
            }
        }
    }
    /**
     * Recommended rows (type 20) play with no source; recents rows pass "HOMETAB:RECENTS" as the
     * source.
     */
    override fun onItemClick(item: Playable) {
        when (type) {
            20 -> {
                ((target as RecommendedFragment).mainViewModelLazy.value as MainViewModel).play(item, null)
                return
            }
            else -> {
                val source = String.format("HOMETAB:%s", "RECENTS")
                ((target as RecentsFragment).mainViewModelLazy.value as MainViewModel).play(item, source)
                return
            }
        }
    }
    override fun p() {
        val handler = target as com.criteo.publisher.advancednative.a_2
        val notifier: e = handler.d
        val listener = handler.c.get() as CriteoNativeAdListener?
        if (listener != null) {
            val notification = com.criteo.publisher.advancednative.d(listener, 1)
            notifier.a.a(notification)
        }
    }
    /**
     * Each entry still registered is notified on its own handler through a, not on the calling
     * thread.
     */
    fun notifyListeners(value: Int, first: Long, second: Long) {
        for (entry in target as CopyOnWriteArrayList<androidx.media3.exoplayer.upstream.c>) {
            if (!entry.c) {
                val notification = androidx.media3.exoplayer.audio.m(entry, value, first, second, 1)
                entry.a.post(notification)
            }
        }
    }
    override fun r() {}
    override fun u(manager: AssetManager, path: String): com.bumptech.glide.load.data.e<Any> {
        return k(manager, path, 0) as com.bumptech.glide.load.data.e<Any>
    }
    /**
     * These two loader callbacks do nothing; only e records state for the period.
     */
    override fun v(loadable: w, elapsedMs: Long, durationMs: Long) {}
    override fun x(loadable: w, elapsedMs: Long, durationMs: Long, released: Boolean) {}
    /**
     * Looks for JSON, then ZIP, then GZIP, returning the first name that exists; when none exists
     * the result is null, and parentDir runs once per lookup.
     */
    fun getCachedFile(name: String): File? {
        var file = File(parentDir(), cacheFileName(name, FileExtension.JSON, false))
        if (file.exists()) {
            return file
        }
        file = File(parentDir(), cacheFileName(name, FileExtension.ZIP, false))
        if (file.exists()) {
            return file
        }
        file = File(parentDir(), cacheFileName(name, FileExtension.GZIP, false))
        return if (file.exists()) {
            file
        } else null
    }
}
