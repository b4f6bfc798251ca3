package com.tordato.countryradios.preference.alarm

import android.widget.CompoundButton

/**
 * The type decides how parent is cast: 0 toggles the whole alarm, 1 toggles a single weekday; the
 * Chip's kind (any other value) is in ChipToggleListener. A parent of the wrong class makes the cast
 * throw.
 */
open class AlarmToggleListener(val parent: Any, val type: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton, z: Boolean) {
        when (type) {
            0 -> {
                val alarmPreference = parent as AlarmPreference
                alarmPreference.alarmEnabled = z
                alarmPreference.updateEnabledState(z)
                alarmPreference.saveSettings()
            }
            1 -> {
                val dayOfWeek = parent as AlarmPreference
                // Each day toggle maps to a string from "1" to "7". A button that matches none of
                // them leaves the selected days unchanged and saves nothing.
                val dayOfWeek2 = when (compoundButton) {
                    dayOfWeek.binding.toggleDay1 -> "1"
                    dayOfWeek.binding.toggleDay2 -> "2"
                    dayOfWeek.binding.toggleDay3 -> "3"
                    dayOfWeek.binding.toggleDay4 -> "4"
                    dayOfWeek.binding.toggleDay5 -> "5"
                    dayOfWeek.binding.toggleDay6 -> "6"
                    dayOfWeek.binding.toggleDay7 -> "7"
                    else -> null
                }
                dayOfWeek2?.let {
                    if (z) {
                        dayOfWeek.selectedDays.add(it)
                    } else {
                        dayOfWeek.selectedDays.remove(it)
                    }
                    dayOfWeek.saveSettings()
                }
            }
        }
    }
}
