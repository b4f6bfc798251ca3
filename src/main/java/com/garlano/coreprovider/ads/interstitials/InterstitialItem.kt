package com.garlano.coreprovider.ads.interstitials

/**
 * One configured interstitial ad unit of InterstitialController and where its request stands: the ad
 * being loaded or held, its state, the attempts since the last success, its priority and times.
 */
class InterstitialItem(
    val adUnitId: String,
    val nickname: String,
) {
    var ad: InterstitialBase? = null
    var state = InterstitialItemState.NONE
    var loadAttempts = 0
    var loadPriority = 0
    var loadStartedMs = 0L
    var lastShownMs: Long? = null

    /** Releases the ad and starts over; the time of the last load start is kept. */
    fun reset() {
        ad?.destroy()
        ad = null
        state = InterstitialItemState.NONE
        loadAttempts = 0
        loadPriority = 0
        lastShownMs = null
    }
}

/** Where an InterstitialItem's request stands. */
enum class InterstitialItemState {
    NONE,
    WAITING,
    LOADING,
    LOADED,
    SHOWN,
    LOAD_ERROR
}

/** What an interstitial is shown for: None while no show is pending, Zapping for a zapping click. */
enum class InterstitialState {
    None,
    Zapping
}

/** Where a click on an interstitial came from; no caller names one. */
enum class InterstitialActionableOrigin
