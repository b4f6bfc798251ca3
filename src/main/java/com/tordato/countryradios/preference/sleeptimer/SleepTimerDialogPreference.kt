/*
 * Preference dialog for choosing a minute count from 1 to 100 in a NumberPicker. The picker starts
 * at the attached NumberPickerPreference's currentValue. On a positive close, the chosen value is
 * written back to that preference and persisted.
 */
package com.tordato.countryradios.preference.sleeptimer

import android.content.Context
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.preference.PreferenceDialogFragmentCompat
import com.garlano.coreprovider.ads.databinding.PreferenceSleepTimerBinding
import com.garlano.ituner.preference.NumberPickerPreference
import com.tordato.radios.no.R

class SleepTimerDialogPreference : PreferenceDialogFragmentCompat() {
    lateinit var binding: PreferenceSleepTimerBinding
    override fun onCreateDialogView(context: Context): View {
        // The layout is inflated detached, and the dialog framework attaches it later. This local
        // binding is used only to fill in the summary text and return the root view.
        val binding = PreferenceSleepTimerBinding.bind(layoutInflater.inflate(R.layout.preference_sleep_timer_dialog, null,false))
        // The summary string is formatted with an empty argument.
        val summary = context.getString(R.string.TRANS_PREF_SLEEP_TIMER_SUMMARY, "")
        (binding.second as TextView).text = summary
        return binding.first as ConstraintLayout
    }

    override fun onBindDialogView(view: View) {
        super.onBindDialogView(view)
        // The binding field is assigned here rather than in onCreateDialogView, so onDialogClosed
        // depends on this method having run.
        binding = PreferenceSleepTimerBinding.bind(view)
        with(binding.third as NumberPicker) {
            minValue = 1
            maxValue = 100
            wrapSelectorWheel = true
            // Throws ClassCastException if this dialog is attached to any other kind of
            // preference.
            val preference = preference as NumberPickerPreference
            value = preference.currentValue
        }
    }

    /**
     * z is true only when the dialog closed through its positive button, so cancelling leaves the
     * stored value unchanged.
     */
    override fun onDialogClosed(z: Boolean) {
        if (z) {
            with(binding.third as NumberPicker) {
                // Clearing focus first makes any number still being typed into the picker's text
                // field count before value is read.
                clearFocus()

                val newValue: Int = value
                val preference = preference as NumberPickerPreference
                preference.currentValue = newValue
                preference.persistInt(newValue)
                // Notifying the preference makes its row redraw with the new value.
                preference.notifyChanged()
            }
        }
    }
}
