package com.tordato.countryradios.screens.player

import android.widget.SeekBar
import androidx.preference.SeekBarPreference

/**
 * SeekBarChangeHandler's kinds other than 0 and 1, which drive a SeekBarPreference, moved here
 * unchanged so the player's handler builds without them: they read the preference's own fields
 * (S: tracking touch, P: value offset of the bar, O: current value, U: value label, X: updates
 * continuously), which the preference library keeps to itself; the library's preference drives
 * its own bar.
 */
class SeekBarPreferenceChangeHandler(private val target: Any, private val kind: Int): SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when(kind) {
            // S: tracking touch, P: value offset of the bar, O: current value, U: value label
            else -> (target as SeekBarPreference).apply {
                if (fromUser && (X || !S)) {
                    // The bar starts at 0, so the offset is added, e.g. offset 5 and progress 3
                    // give 8.
                    val newValue = P + seekBar.progress
                    if (newValue != O) {
                        D(newValue, false)
                    }
                } else {
                    // While not committing, only the label follows the bar.
                    val value = progress + P
                    U?.text = value.toString()
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        when(kind) {
            else -> (target as SeekBarPreference).apply { S = true }
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        when(kind) {
            else -> (target as SeekBarPreference).apply {
                S = false
                // The final value is committed on release, in case it was not stored while
                // dragging.
                if (seekBar.progress + P != O) {
                    val newValue = P + seekBar.progress
                    if (newValue != O) {
                        D(newValue, false)
                    }
                }
            }
        }
    }
}
