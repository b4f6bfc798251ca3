/*
 * Lets hardware volume keys change the volume of the current Google Cast session, in steps of 0.1
 * clamped to the range 0.0 to 1.0. processVolumeEvents returns true only when it has consumed the
 * key; every other case returns false so the key is handled elsewhere.
 */
package com.garlano.coreprovider.cast

import android.view.KeyEvent
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import timber.log.Timber

object GoogleCastVolumeHelper {
    // When set, volume keys are left to the Cast framework and this helper ignores them
    private val castCanProcessVolumeButtons: Boolean = true

    /**
     * Looks up the shared CastContext on every read. If that lookup throws, the error is logged
     * and null is returned, so a failed setup is treated like having no session.
     */
    private val castSession: CastSession?
        get() {
            val context = try {
                CastContext.getSharedInstance()
            } catch (t: Throwable) {
                Timber.e(t, "Exception while initializing cast context")
                return null
            }
            return context?.sessionManager?.currentCastSession
        }

    fun processVolumeEvents(event: KeyEvent?): Boolean {
        if (event == null) {
            return false
        }

        if (castCanProcessVolumeButtons) {
            return false
        }

        // With no active session, the key is not consumed.
        val castSession = castSession ?: return false

        try {
            val action = event.action

            when (event.keyCode) {
                KeyEvent.KEYCODE_VOLUME_UP -> {
                    if (action == KeyEvent.ACTION_DOWN) {
                        // For example, a volume of 0.95 plus 0.1 gives 1.05, which is clamped to
                        // 1.0.
                        var vol = castSession.volume + 0.1
                        if (vol > 1.0) vol = 1.0
                        castSession.volume = vol
                        return true
                    }
                    // Only the key-down action changes the volume. Key-up and repeat actions are
                    // not consumed.
                    return false
                }

                KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    if (action == KeyEvent.ACTION_DOWN) {
                        var vol = castSession.volume - 0.1
                        if (vol < 0.0) vol = 0.0
                        castSession.volume = vol
                        return true
                    }
                    return false
                }

                else -> return false
            }
        } catch (e: Exception) {
            // If reading or setting the session volume throws, the error is logged and the key is
            // reported as unhandled.
            Timber.d(e, "Exception while processing volume buttons")
            return false
        }
    }
}
