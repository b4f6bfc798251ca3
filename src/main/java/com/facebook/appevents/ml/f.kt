package com.facebook.appevents.ml

import android.transition.Fade
import android.transition.TransitionManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

/**
 * Shared helpers: a parent's layout inflater, the in-app messaging log lines, and the players' error
 * message.
 */
object f {
    private const val TAG = "FIAM.Headless"

    /** The inflater for views that go into [parent]. */
    @JvmStatic
    fun v(parent: ViewGroup): LayoutInflater = LayoutInflater.from(parent.context)

    @JvmStatic
    fun C(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun D(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun E(message: String) {
        Log.w(TAG, message)
    }

    /**
     * True when GDPR applies to the user, as the consent form stored it (IABTCF_gdprApplies); an
     * unknown answer counts as no.
     */
    @JvmStatic
    fun A(): Boolean = com.garlano.coreprovider.consent.iab.IABTCFUtils
        .gdprApplies(com.garlano.bravovia.BravoviaWrapper.application) == true

    /**
     * The players' playback error: shows [group] (the error views of [root]) and fades it out
     * after [hideAfterMs]; 0 fades it out at once (a new attempt starts). A call drops the hide
     * an earlier call left waiting.
     */
    @JvmStatic
    fun p(group: Group, root: ConstraintLayout, hideAfterMs: Long) {
        (group.tag as? Runnable)?.let { root.removeCallbacks(it) }
        val hide = Runnable {
            group.tag = null
            TransitionManager.beginDelayedTransition(root, Fade(Fade.OUT))
            group.visibility = View.GONE
        }
        if (hideAfterMs <= 0L) {
            hide.run()
        } else {
            group.tag = hide
            group.visibility = View.VISIBLE
            root.postDelayed(hide, hideAfterMs)
        }
    }
}
