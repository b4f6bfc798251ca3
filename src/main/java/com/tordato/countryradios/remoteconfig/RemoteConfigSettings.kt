package com.tordato.countryradios.remoteconfig

import android.app.Application
import com.garlano.ituner.analytics2.AnalyticsTracker
import com.tordato.countryradios.remoteconfig.cmppopup.CmpPopupConfig
import com.tordato.countryradios.remoteconfig.nearme.NearMePopupLocation
import com.tordato.countryradios.remoteconfig.nearme.NearMePopupRemoteConfig
import com.tordato.countryradios.screens.common.adapters.AdIntervalSource
import com.tordato.countryradios.screens.common.adapters.FourColumnSpanConfig
import com.tordato.countryradios.screens.common.adapters.SpanCountSource
import com.tordato.countryradios.screens.common.adapters.SpanConfig
import com.tordato.radios.no.R
import com.criteo.publisher.util.parseCmpPopupConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT
import com.google.firebase.remoteconfig.FirebaseRemoteConfig.VALUE_SOURCE_REMOTE
import com.tordato.countryradios.screens.common.tooltips.parsing.FavoritesScreenType
import com.tordato.countryradios.screens.common.tooltips.parsing.HighlightHomeTab
import com.tordato.countryradios.screens.common.tooltips.parsing.NoneScreenType
import com.tordato.countryradios.screens.common.tooltips.parsing.PodcastsScreenType
import com.tordato.countryradios.screens.common.tooltips.parsing.PreferencesScreenType
import com.tordato.countryradios.screens.common.tooltips.parsing.TooltipData
import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads the Firebase Remote Config flags and exposes the layout decisions
 * derived from them.
 */
class RemoteConfigSettings(
    val application: Application,
    analyticsTracker: AnalyticsTracker?
) {

    /**
     * Remote flag (`USE_GRID_FOUR`). Together with [isTabletLayout] it
     * switches the lists to the 4-column variants.
     */
    var gridFourEnabled: Boolean = false
        private set

    /**
     * Remote flag (`ENABLE_PLAYER_DETAIL_MREC`).
     */
    var playerDetailMrecEnabled: Boolean = false
        private set

    /**
     * Remote flag (`SPLASH_1_HOUR`).
     */
    var splashOneHour: Boolean = false
        private set

    /**
     * Remote flag (`CONSENT_CONFIGURATION`) - a JSON blob parsed into a
     * [CmpPopupConfig]. A missing or malformed blob yields
     * [CmpPopupConfig.DEFAULT].
     */
    var cmpConfig: CmpPopupConfig =
        CmpPopupConfig.DEFAULT
        private set

    /**
     * The flags are read once at construction. Later changes to Remote Config are seen only after
     * refreshFlags() is called again.
     */
    init {
        refreshFlags()
    }

    // ------------------------------------------------------------------
    // Derived values
    // ------------------------------------------------------------------

    fun getAdIntervalSource(): AdIntervalSource {
        // The 4-column variants need both a tablet layout and the remote flag. Otherwise the
        // shared SpanConfig instances are used. The span count and adapters below use the same test, so
        // they stay in step.
        return if (isTabletLayout() && gridFourEnabled) FourColumnSpanConfig(26)
        else SpanConfig.defaultSpans
    }

    fun getSecondaryAdapter(): SpanCountSource {
        return if (isTabletLayout() && gridFourEnabled) FourColumnSpanConfig(28)
        else SpanConfig.adSpans
    }

    fun getTertiaryAdapter(): SpanCountSource {
        return if (isTabletLayout() && gridFourEnabled) FourColumnSpanConfig(27)
        else SpanConfig.tertiarySpans
    }

    /**
     * Returns 4 under the same condition as the adapters above. Otherwise it returns the resource
     * value, so grid width and adapter sources never disagree.
     */
    fun getSpanCount(): Int {
        return if (isTabletLayout() && gridFourEnabled) 4
        else application.resources.getInteger(R.integer.v_best_span_total)
    }

    /**
     * True only when the resource span total is 3 and the window is at least 330dp wide.
     */
    fun isTabletLayout(): Boolean {
        val r = application.resources
        // Only layouts configured with a 3-column span qualify
        if (r.getInteger(R.integer.v_best_span_total) != 3) return false
        
        val wm = application.getSystemService(android.content.Context.WINDOW_SERVICE) as android.view.WindowManager
        val density = r.displayMetrics.density
        // On API 30 and above, width comes from the current window bounds. Older releases use the
        // real display size, including system decorations.
        val widthPx = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            val windowMetrics = wm.currentWindowMetrics
            windowMetrics.bounds.width()
        } else {
            val point = android.graphics.Point()
            @Suppress("DEPRECATION")
            wm.defaultDisplay.getRealSize(point)
            point.x
        }
        // Example: 1080 px at density 3.0 gives 360dp, which qualifies. 960 px at density 3.0
        // gives 320dp, which does not.
        val widthDp = widthPx / density
        return widthDp >= 330
    }

    companion object {
        /**
         * Reads the `SHOW_LOCATION_POPUP_SETTINGS` JSON. Falls back to
         * [NearMePopupRemoteConfig.DEFAULT] when it is absent or malformed.
         */
        @JvmStatic
        fun fetchLocationPopupSettings(): NearMePopupRemoteConfig {
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            val v = remoteConfig.getValue("SHOW_LOCATION_POPUP_SETTINGS")

            var value = NearMePopupRemoteConfig.DEFAULT
            // Only default or remote sources are parsed. Any other source keeps
            // NearMePopupRemoteConfig.DEFAULT.
            if (v.source == VALUE_SOURCE_DEFAULT || v.source == VALUE_SOURCE_REMOTE) {
                value = runCatching {
                    val asString = v.asString()
                    val asJson = JSONObject(asString)
                    NearMePopupRemoteConfig(
                        NearMePopupLocation.values().first {
                            it.code == asJson.getInt("popup_location")
                        },
                        asJson.getInt("show_at_session")
                    )
                }.getOrDefault(
                    NearMePopupRemoteConfig.DEFAULT
                )
            }

            return value
        }
    }

    /**
     * Re-reads every flag this module reads.
     *
     * Values with a default or remote source are read defensively via
     * `runCatching`, so an unreadable value collapses to the matching
     * default instead of crashing the caller.
     */
    fun refreshFlags() {
        fetchLocationPopupSettings()

        // If asBoolean() fails on a default or remote value, the flag becomes false.
        gridFourEnabled = FirebaseRemoteConfig.getInstance()
            .getValue("USE_GRID_FOUR")
            .let { if (it.source == VALUE_SOURCE_DEFAULT || it.source == VALUE_SOURCE_REMOTE) runCatching { it.asBoolean() }.getOrDefault(false) else false }

        playerDetailMrecEnabled = FirebaseRemoteConfig.getInstance()
            .getValue("ENABLE_PLAYER_DETAIL_MREC")
            .let { if (it.source == VALUE_SOURCE_DEFAULT || it.source == VALUE_SOURCE_REMOTE) runCatching { it.asBoolean() }.getOrDefault(false) else false }

        splashOneHour = FirebaseRemoteConfig.getInstance()
            .getValue("SPLASH_1_HOUR")
            .let { if (it.source == VALUE_SOURCE_DEFAULT || it.source == VALUE_SOURCE_REMOTE) runCatching { it.asBoolean() }.getOrDefault(false) else false }

        cmpConfig = FirebaseRemoteConfig.getInstance()
            .getValue("CONSENT_CONFIGURATION")
            .let {
                // A parse failure and any source other than default or remote both give
                // CmpPopupConfig.DEFAULT.
                if (it.source == VALUE_SOURCE_DEFAULT || it.source == VALUE_SOURCE_REMOTE) {
                    runCatching {
                        parseCmpPopupConfig(it.asString())
                    }.getOrDefault(CmpPopupConfig.DEFAULT)
                } else CmpPopupConfig.DEFAULT
            }
    }

    /**
     * The onboarding tooltips of the remote flag `TOOLTIPS`: a JSON array of objects with
     * `message`, `show_on_session_number` and `screen` ("home", "preferences", "podcasts",
     * "favorites"; "home" may name its tab by `tab_key`, `tab_name` or `tab_position`). An absent
     * or malformed value gives no tooltips; an unknown screen gives NoneScreenType.
     */
    fun getTooltips(): List<TooltipData> {
        val value = FirebaseRemoteConfig.getInstance().getValue("TOOLTIPS")
        if (value.source != VALUE_SOURCE_DEFAULT && value.source != VALUE_SOURCE_REMOTE) return emptyList()
        return runCatching {
            val array = JSONArray(value.asString())
            (0 until array.length()).map { index ->
                val item = array.getJSONObject(index)
                val screenType = when (item.optString("screen")) {
                    "home" -> HighlightHomeTab(
                        item.optString("tab_key").ifEmpty { null },
                        item.optString("tab_name").ifEmpty { null },
                        if (item.has("tab_position")) item.getInt("tab_position") else null,
                    )
                    "preferences" -> PreferencesScreenType
                    "podcasts" -> PodcastsScreenType
                    "favorites" -> FavoritesScreenType
                    else -> NoneScreenType
                }
                TooltipData(item.getString("message"), item.getInt("show_on_session_number"), screenType)
            }
        }.getOrDefault(emptyList())
    }
}
