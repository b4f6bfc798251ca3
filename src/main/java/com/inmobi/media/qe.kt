package com.inmobi.media

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper
import com.tordato.radios.no.R

/**
 * A dialog's choice listener; [kind] picks the dialog. Kind 2 is the mini player's equalizer
 * presets: the chosen preset is stored in [context]'s settings (entry 0 is "off", stored as -1)
 * and the player is told through the app's event, sent from [activity].
 */
class qe(private val kind: Int, private val context: Context, private val activity: Activity) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            2 -> {
                io.cyvonex.geolocation.data.db.a_2.G(context, R.string.pref_key_eq, "" + (which - 1))
                BroadcastHelper.sendBroadcast(activity, "com.garlano.mytuner.events.PREF_EQUALIZER_PRESET_CHANGED")
            }
        }
    }
}
