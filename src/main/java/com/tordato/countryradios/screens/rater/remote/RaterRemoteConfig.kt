package com.tordato.countryradios.screens.rater.remote

/**
 * The APP_RATER remote setting: whether the rater prompt may show, after how many successful
 * plays, and how many sessions after the last prompt.
 */
data class RaterRemoteConfig(
    val enabled: Boolean,
    val zappingCount: Int,
    val fromSession: Int
) {
    companion object {
        /** Used when the remote value is missing or malformed: the same counts as a missing key. */
        @JvmField
        val DEFAULT = RaterRemoteConfig(true, 2, 5)

        @JvmField
        val DISABLED = RaterRemoteConfig(false, 2, 5)
    }
}
