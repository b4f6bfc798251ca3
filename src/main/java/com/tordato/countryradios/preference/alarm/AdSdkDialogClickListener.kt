package com.tordato.countryradios.preference.alarm

import android.content.DialogInterface
import com.tappx.a.j0
import com.vungle.ads.internal.presenter.y

/**
 * PreferenceDialogClickListener's ad SDK kinds, moved here so the settings dialogs build without
 * them: 2 passes the click to j0 with a Runnable parent, any other kind to y.
 */
class AdSdkDialogClickListener(parent: Any, type: Int) : PreferenceDialogClickListener(parent, type) {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        when (type) {
            0, 1 -> super.onClick(dialogInterface, i)
            2 -> j0.b(parent as Runnable, dialogInterface, i)
            else -> y.a(parent as y, dialogInterface, i)
        }
    }
}
