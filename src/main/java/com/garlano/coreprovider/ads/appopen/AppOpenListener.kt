package com.garlano.coreprovider.ads.appopen

/**
 * A loader of one app open ad network; the waterfall holds the one whose ad it is loading or
 * holding.
 */
interface AppOpenListener
