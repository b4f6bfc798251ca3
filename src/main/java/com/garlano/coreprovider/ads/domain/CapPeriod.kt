package com.garlano.coreprovider.ads.domain

/**
 * The unit of a frequency cap's window; NO_CAPS means no cap.
 */
enum class CapPeriod {
    NO_CAPS,
    MINUTES,
    HOURS,
    DAYS
}
