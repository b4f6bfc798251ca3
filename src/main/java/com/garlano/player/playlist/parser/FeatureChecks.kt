package com.garlano.player.playlist.parser

import androidx.webkit.WebViewFeature

object FeatureChecks {

    /**
     * Whether the installed WebView supports the named androidx.webkit feature.
     */
    @JvmStatic
    fun isFeatureSupported(feature: String): Boolean = WebViewFeature.isFeatureSupported(feature)
}
