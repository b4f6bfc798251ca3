package com.garlano.coreprovider.ads.error

/**
 * Why an ad failed to load: the SDK's error code, or an exception thrown before the request. The
 * app open waterfall reads the ordinal: it retries after INTERNAL_ERROR, NETWORK_ERROR and UNKNOWN
 * and gives up after INVALID_REQUEST, NO_FILL and EXCEPTION_BEFORE_LOAD (ordinals 1, 3 and 5).
 */
enum class AdErrorType {
    INTERNAL_ERROR,
    INVALID_REQUEST,
    NETWORK_ERROR,
    NO_FILL,
    UNKNOWN,
    EXCEPTION_BEFORE_LOAD
}
