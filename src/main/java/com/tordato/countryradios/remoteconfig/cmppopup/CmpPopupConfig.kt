package com.tordato.countryradios.remoteconfig.cmppopup

/**
 * When the consent popup may show again, from the remote config ("first_launch_minutes" and
 * "time_since_last_popup_minutes").
 */
data class CmpPopupConfig(
    val firstLaunchMinutes: Long,
    /** Minutes after the last answer during which the popup stays hidden. */
    val quietPeriodMinutes: Int
) {
    companion object {
        /** The values the parser falls back to for missing keys. */
        @JvmField
        val DEFAULT = CmpPopupConfig(0L, 10080)
    }
}
