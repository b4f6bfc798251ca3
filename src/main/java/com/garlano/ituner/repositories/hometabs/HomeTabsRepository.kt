package com.garlano.ituner.repositories.hometabs

import android.app.Application
import com.garlano.mytuner.dataprovider.api.ApiHomeTab
import com.tordato.radios.no.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.grpc.I
import io.grpc.K
import io.grpc.internal.R0
import io.grpc.internal.h0
import io.grpc.internal.t1
import io.grpc.internal.z
import io.grpc.l
import timber.log.Timber
import java.io.File

/**
 * The context and cache fields hold different types depending on which method uses them, so each
 * method casts them to its own expected type.
 */
class HomeTabsRepository(context: Any?) {

    @JvmField
    var context: Any?

    // Holds the loaded tabs result, the disk cache or the connectivity state, depending on the caller
    @Volatile
    @JvmField
    var cache: Any? = null

    init {
        this.context = context
    }

    constructor() : this(null)

    /**
     * Requires the context to be an Application. Tab types here are the keys get() looks up.
     */
    fun defaultTabs(): List<HomeTabInfo>{
        val context = this.context as Application
        return listOf(
            HomeTabInfo(context.getString(R.string.TRANS_HOME_HEADER_RECENTS), "RECENTS",listOf()),
            HomeTabInfo(context.getString(R.string.TRANS_HOME_HEADER_FAVORITES), "FAVORITES",listOf()),
            HomeTabInfo(context.getString(R.string.TRANS_HOME_HEADER_TOP), "REGIONAL_APP_COUNTRY_TOP",listOf()),
            HomeTabInfo(context.getString(R.string.TRANS_HOME_HEADER_NEAR_ME), "NEAR_ME",listOf())
        )
    }

    /**
     * Double-checked locking on the volatile cache field builds the disk cache only once.
     */
    fun getDiskCache(): com.bumptech.glide.load.engine.cache.a_2 {
        if (cache == null) {
            synchronized(this) {
                if (cache == null) {
                    val dc = (this.context as com.google.firebase.platforminfo.c).c_3 as com.bumptech.glide.load.engine.cache.d
                    var directory: File? = dc.b.cacheDir
                    if (directory != null) {
                        val name = dc.a
                        if (name != null) {
                            directory = File(directory, name)
                        }
                    }
                    // The directory is used only if it was just created or already exists as a
                    // directory; otherwise the fallback below applies.
                    cache = if (directory != null && (directory.mkdirs() || directory.exists() && directory.isDirectory)) {
                        com.bumptech.glide.load.engine.cache.c(directory)
                    } else {
                        null
                    }
                }
                if (cache == null) {
                    cache = com.google.firebase.heartbeatinfo.e(18)
                }
            }
        }
        return cache as com.bumptech.glide.load.engine.cache.a_2
    }

    /**
     * Parse errors are logged and swallowed, and a null result from Gson also yields null, so
     * loadTabs falls back to the static defaults.
     */
    fun readCachedTabs(): ArrayList<HomeTabInfo>? {
        val list = try {
            val listType = object : TypeToken<List<ApiHomeTab>>() {}.type
            val str = io.cyvonex.geolocation.data.db.a_2.w(this.context as Application, R.string.pref_key_home_config, "")
            Gson().fromJson<List<ApiHomeTab>?>(str, listType)
        } catch (e: Throwable) {
            Timber.e(e, "Home tabs: local cache error")
            null
        }
        return list?.mapTo(ArrayList(list.size)) { com.facebook.appevents.n.b(it) }
    }

    /**
     * Returns null when no tab has this type; with duplicates, the first one wins.
     */
    fun get(type: String): HomeTabInfo? {
        loadTabs()
        return (cache as HomeTabsResult?)!!.tabs.firstOrNull { it.type == type }
    }

    /**
     * Falls back to r0.E when r0.G is set, when y is null (after scheduling a task on r0.m_2), or
     * when h0.f returns null.
     */
    fun pickSubchannel(t: t1): z {
        val r0: R0 = this.context as R0
        val y: K? = r0.y
        if (r0.G.get()) {
            return r0.E
        }
        if (y == null) {
            r0.m_2.execute(com.facebook.ads.c(this, 28))
            return r0.E
        }
        val i: I = y.a(t)
        return h0.f(i, t.a.h == true) ?: r0.E
    }

    fun updateState(newState: l?) {
        com.google.common.base.b.h(newState, "newState")
        if (this.cache == newState || this.cache == l.SHUTDOWN) {
            return
        }
        this.cache = newState
        val listenersCopy = context as ArrayList<*>

        if (listenersCopy.isEmpty()) {
            return
        }
        context = ArrayList<Any?>()

        // Notifying any pending listener fails with a NullPointerException
        for (listener in listenersCopy) {
            android.support.v4.media.g.x(listener)
            throw NullPointerException()
        }
    }

    /**
     * Set once and never replaced here. Cached tabs win over static defaults, and either way cache
     * is non-null afterwards.
     */
    fun loadTabs() {
        if (cache == null) {
            synchronized(this) {
                if (cache == null) {
                    when (val cacheTabs = readCachedTabs()){
                        null -> cache = HomeTabsResult(defaultTabs(), HomeTabsSource.FALLBACK_STATIC)
                        else -> cache = HomeTabsResult(cacheTabs, HomeTabsSource.FALLBACK_CACHED)
                    }
                }
            }
        }
    }
}
