package com.garlano.coreprovider.ads.notgdpr

import android.content.DialogInterface

/**
 * The OK button of a plain dialog. Kind 0 is the terms dialog of the premium screen, kind 1 the
 * equalizer presets dialog of the mini player; both only close their dialog.
 */
class AdsOptionListener(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0, 1 -> dialog.dismiss()
        }
    }
}
