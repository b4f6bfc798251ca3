package com.garlano.ituner.repositories.hometabs

import android.app.Application
import com.garlano.mytuner.dataprovider.api.ApiHomeTab
import com.tordato.radios.no.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import timber.log.Timber

/**
 * The home screen's tabs: loaded once from the saved tabs or the defaults, replaced by the service's
 * answer (FetchHomeTabsTask). The context is the Application the strings and preferences are read
 * from.
 */
class HomeTabsRepository(context: Any?) {

    @JvmField
    var context: Any?

    // Holds the loaded tabs result
    @Volatile
    @JvmField
    var cache: HomeTabsResult? = null

    /**
     * The same field as context, under the name the application sets it by.
     */
    var application: Application
        get() = context as Application
        set(value) {
            context = value
        }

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
        return cache!!.tabs.firstOrNull { it.type == type }
    }

    /**
     * The tab of this type among the tabs loaded so far, without loading them first; null when
     * none is loaded or no tab has this type.
     */
    fun findTabByType(type: String): HomeTabInfo? {
        return cache?.tabs?.firstOrNull { it.type == type }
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
