package com.tordato.countryradios.preference.alarm

import android.widget.CompoundButton
import com.google.android.material.chip.Chip

/**
 * AlarmToggleListener's Chip kind (any type but 0 and 1), moved here so the alarm row builds
 * without it: the change is passed on to the Chip's own listener.
 */
class ChipToggleListener(parent: Any, type: Int) : AlarmToggleListener(parent, type) {
    override fun onCheckedChanged(compoundButton: CompoundButton, z: Boolean) {
        when (type) {
            0, 1 -> super.onCheckedChanged(compoundButton, z)
            else -> {
                (parent as Chip).k_2?.onCheckedChanged(compoundButton, z)
            }
        }
    }
}
