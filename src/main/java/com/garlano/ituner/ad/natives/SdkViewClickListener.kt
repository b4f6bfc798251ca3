/*
 * Runs one of five click actions chosen by type: 13, 14, 15, 16, or any other value for the last.
 * Each case casts owner and arg to the classes that type expects, so a type paired with objects of
 * another class throws ClassCastException on click.
 */
package com.garlano.ituner.ad.natives

import android.view.View
import com.criteo.publisher.CloseButton
import com.google.android.material.snackbar.Snackbar
import com.inmobi.media.N7
import com.inmobi.media.m7

/**
 * The types 13 and up of NativeAdClickListener (library and ad SDK views: close button, snackbar
 * action, native ad, balloon), moved here unchanged; `type` selects which action runs on owner and
 * arg.
 */
class SdkViewClickListener(
    private val type: Int,
    private val owner: Any?,
    private val arg: Any?,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            13 -> {
                val closeButton = owner as CloseButton
                val adLayout = arg as com.criteo.publisher.n
                // The close button's own listener is cleared before the ad layout is handed its
                // action, so later clicks on the button no longer reach this listener.
                closeButton.setOnClickListener(null)
                adLayout.m(com.criteo.publisher.adview.c(adLayout, 0))
            }
            14 -> {
                val snackbar = owner as Snackbar
                val listener = arg as View.OnClickListener
                // The wrapped listener runs first with the clicked view; the snackbar call comes
                // after it.
                listener.onClick(v)
                snackbar.a(1)
            }
            15 -> {
                val nativeAd = owner as N7
                val callback = arg as m7
                N7.a(nativeAd, callback, v)
            }
            16 -> {
                val balloon = arg as com.skydoves.balloon.g
                val callbacks = owner as com.skydoves.balloon.i?
                callbacks?.a?.invoke()
                if (balloon.c.I_2) {
                    balloon.c()
                }
            }
            else -> {
                val balloon = arg as com.skydoves.balloon.g
                // The next line evaluates v!! only when callbacks and its a are both non-null, so
                // a null view throws only then.
                val callbacks = owner as com.skydoves.balloon.h?
                callbacks?.a?.invoke(v!!)
                // The balloon.c() call depends only on this flag, not on whether callbacks was
                // null.
                if (balloon.c.H) {
                    balloon.c()
                }
            }
        }
    }
}
