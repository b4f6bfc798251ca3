package com.garlano.coreprovider.ads.interstitials

/**
 * Where one network's interstitial request stands.
 */
enum class RequestState {
    NOT_LOADED,
    LOADING,
    LOADED,
    LOAD_ERROR
}
