/*
 * Holds six values typed as Any and, when run, casts each back to its constructor type and passes
 * them in the same order to n.a. The only constructor sets kind to 1, so run always takes its one
 * branch.
 */
package com.garlano.coreprovider.ads.interstitials

import android.os.Handler
import android.webkit.WebView
import com.vungle.ads.internal.ui.n
import kotlinx.serialization.json.A

/**
 * InterstitialLoadTask's kind 1, moved here unchanged so the AdMob load task builds without the
 * Vungle SDK's internals: forwards to the Vungle web view handler.
 */
class VungleWebViewLoadTask : Runnable {
    val kind: Int

    val owner: Any

    val traceSuffix: String

    val listener: Any

    val paidEventListener: Any

    val activity: Any

    val request: Any

    /**
     * The fields are kept as Any, so a change to a parameter type here must be matched by the cast
     * in run, or run throws ClassCastException.
     */
    constructor(owner: com.vungle.ads.internal.ui.view.h, traceSuffix: String, listener: A, paidEventListener: Handler, activity: n, request: WebView) {
        this.kind = 1
        this.owner = owner
        this.traceSuffix = traceSuffix
        this.listener = listener
        this.paidEventListener = paidEventListener
        this.activity = activity
        this.request = request
    }

    override fun run() {
        when (kind) {
            1 -> {
                val activity = activity as n
                val webView = request as WebView
                n.a(
                    owner as com.vungle.ads.internal.ui.view.h,
                    traceSuffix,
                    listener as A,
                    paidEventListener as Handler,
                    activity,
                    webView
                )
            }
        }
    }
}
