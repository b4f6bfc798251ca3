/*
 * Static helpers callable from Java: a shared play-request flag, a car-mode check, and thin
 * wrappers over Throwable's suppressed-exception and stack-trace functions.
 */
package com.tordato.countryradios.fragments

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration

object FragmentUtils {

    /**
     * Whether the user last asked for playback to start (true) or to pause (false) from a play
     * button of the screens.
     */
    @JvmStatic
    @Volatile
    var lastPlayRequest: Boolean = false

    /**
     * onPlayToggled, setPlayRequested and setAnimationStarted all write the same lastPlayRequest,
     * so whichever ran last decides its value.
     */
    @JvmStatic
    fun onPlayToggled(playing: Boolean) {
        lastPlayRequest = playing
    }

    @JvmStatic
    fun setPlayRequested(requested: Boolean) {
        lastPlayRequest = requested
    }

    @JvmStatic
    fun setAnimationStarted(started: Boolean) {
        lastPlayRequest = started
    }

    @JvmStatic
    fun isInCarMode(context: Context): Boolean {
        // With no UiModeManager the safe call yields null, which never equals UI_MODE_TYPE_CAR, so
        // the result is false.
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager?
        return uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_CAR
    }

    @JvmStatic
    fun addSuppressed(error: Throwable, suppressed: Throwable) {
        error.addSuppressed(suppressed)
    }

    @JvmStatic
    fun stackTraceToString(error: Throwable): String = error.stackTraceToString()
}
