package com.garlano.coreprovider.ads.appopen

/**
 * Where the app open waterfall stands. fillAdQueue maps the ordinal: it refills from Idle, checks
 * the age of the held ad in ReadyAd, and waits in the other states.
 */
enum class AppOpenAdState {
    Idle,
    LoadingAd,
    WaterfallError,
    ReadyAd,
    ShowingAd
}
