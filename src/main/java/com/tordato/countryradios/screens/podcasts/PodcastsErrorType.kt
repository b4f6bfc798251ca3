package com.tordato.countryradios.screens.podcasts

/**
 * Why the podcasts could not be shown. The screen maps the ordinal to its message (database,
 * network, unknown), so the order is kept.
 */
enum class PodcastsErrorType {
    DATABASE_CRASH,
    REQUEST_FAILED,
    UNKNOWN
}
