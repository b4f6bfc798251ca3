package com.garlano.coreprovider.ads.domain

/**
 * How exact the revenue of a paid ad event is.
 */
enum class AdValuePrecisionType {
    UNKNOWN,
    ESTIMATED,
    PUBLISHER_PROVIDED,
    PRECISE
}
