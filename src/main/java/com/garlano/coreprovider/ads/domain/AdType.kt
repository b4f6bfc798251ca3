/*
 * The ad formats; PaidAdType is an alias of this enum.
 */
package com.garlano.coreprovider.ads.domain

enum class AdType {
    APP_OPEN,
    BANNER,
    INTERSTITIAL,
    NATIVE
}
