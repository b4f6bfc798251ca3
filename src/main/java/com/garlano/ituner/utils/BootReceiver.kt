package com.garlano.ituner.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.preference.PreferenceManager
import com.tordato.radios.no.R
import com.facebook.appevents.iap.m
import timber.log.d

class BootReceiver : BroadcastReceiver() {

    /**
     * Only BOOT_COMPLETED is acted on; every action is logged.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        d.a.a("onReceive() was activated with action: ${intent?.action}")
        if (intent?.action == Intent.ACTION_BOOT_COMPLETED) {
            val theContext = context ?: return

            // When m.c is true, m.x runs. Otherwise m.z runs, but only if the alarm preference is
            // on.
            if (m.c(theContext)) {
                m.x(theContext)
            } else {
                d.a.l("onBootReceived() don't have permissions for scheduling alarm")
                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(theContext)

                if (sharedPreferences.getBoolean(theContext.getString(R.string.pref_key_alarm), false)) {
                    m.z(theContext)
                }
            }
        }
    }

}
