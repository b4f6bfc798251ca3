/*
 * Builds one service picked by an integer type each time it is invoked. ConsentManager2 passes it
 * to lazy with type 0 to get the UMP ConsentInformation.
 */
package com.garlano.coreprovider.consent

import android.app.Application
import android.content.Context
import android.media.AudioManager
import androidx.preference.PreferenceManager
import com.google.android.ump.UserMessagingPlatform

class ServiceFactory(
    private val application: Application,
    private val type: Int
) : () -> Any? {
    /**
     * 0 gives ConsentInformation, 1 gives AudioManager, 2 gives an app events logger, and any
     * other value gives default SharedPreferences.
     */
    override fun invoke(): Any? = when (type) {
        0 -> UserMessagingPlatform.getConsentInformation(application)
        1 -> application.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        2 -> com.facebook.appevents.InternalAppEventsLogger(application)
        else -> PreferenceManager.getDefaultSharedPreferences(application)
    }
}
