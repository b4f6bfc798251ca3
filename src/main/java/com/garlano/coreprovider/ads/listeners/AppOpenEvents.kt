package com.garlano.coreprovider.ads.listeners

/**
 * Told when an app open ad has been shown.
 */
interface AppOpenEvents {
    fun onShowSuccess()
}
