/*
 * Describes one tooltip: its message, the session number on which it applies, and the screen it
 * belongs to. It also derives a preference key from the screen type. preferenceKey is recomputed
 * on every read, and equality and hashing use only the three constructor fields.
 */
package com.tordato.countryradios.screens.common.tooltips.parsing

class TooltipData(
    val message: String,
    val showOnSessionNumber: Int,
    val screenType: ScreenType
) {
    /**
     * For example, HighlightHomeTab(null, "live", 2) gives "pref_key_tooltip_home_name_live",
     * because tabName wins over tabPosition when tabKey is null. With all three values null, the
     * suffix is "home". NoneScreenType returns an empty string before any prefix is added.
     */
    val preferenceKey: String
        get() {
            if (screenType == NoneScreenType) return ""
            return "pref_key_tooltip_" + when (val type = screenType) {
                is HighlightHomeTab -> {
                    type.tabKey?.let { "home_key_$it" } ?: type.tabName?.let { "home_name_$it" } ?: type.tabPosition?.let { "home_pos_$it" } ?: "home"
                }
                PreferencesScreenType -> "preferences"
                PodcastsScreenType -> "podcasts"
                FavoritesScreenType -> "favorites"
                NoneScreenType -> ""
            }
        }

    /**
     * Compares the same three fields that hashCode mixes in, so equal instances hash alike; the
     * derived preferenceKey is not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TooltipData) return false

        if (message != other.message) return false
        if (showOnSessionNumber != other.showOnSessionNumber) return false
        if (screenType != other.screenType) return false

        return true
    }

    // Tooltips are always enabled, so the flag is a constant in hashCode and toString
    override fun hashCode(): Int {
        var result = true.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + showOnSessionNumber
        result = 31 * result + screenType.hashCode()
        return result
    }

    override fun toString(): String =
        "TooltipData(enabled=true, message=$message, showOnSessionNumber=$showOnSessionNumber, screenType=$screenType)"
}
