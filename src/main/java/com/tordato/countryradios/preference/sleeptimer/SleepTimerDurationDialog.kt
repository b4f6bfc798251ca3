/*
 * Standalone dialog for changing the sleep timer's default duration with a 1..100 NumberPicker. It
 * is seeded from the Int initial-value argument. The binding is kept in a field because the OK
 * button's PreferenceDialogClickListener (type 1) reads the picker and the preference key from
 * this fragment when the user confirms.
 */
package com.tordato.countryradios.preference.sleeptimer

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.NumberPicker
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.garlano.coreprovider.ads.databinding.PreferenceSleepTimerBinding
import com.tordato.countryradios.preference.alarm.PreferenceDialogClickListener
import com.tordato.radios.no.R

/**
 * Displays a dialog to change the default duration of the timer
 */
class SleepTimerDurationDialog : DialogFragment() {

    lateinit var binding: PreferenceSleepTimerBinding

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val context = requireContext()
        val title = getString(R.string.TRANS_PREF_SLEEP_TIMER)
        // If no initial value was passed, getInt yields 0, which is below the picker's minimum of
        // 1.
        val oldValue = requireArguments().getInt("com.tordato.EXTRA_INITIAL_VALUE")

        val binding = PreferenceSleepTimerBinding.bind(layoutInflater.inflate(R.layout.preference_sleep_timer_dialog, null, false))
        val summary = context.getString(R.string.TRANS_PREF_SLEEP_TIMER_SUMMARY, "")
        (binding.second as TextView).text = summary
        // The range is set before the value so that the picker checks the value against these
        // limits rather than its defaults.
        with(binding.third as NumberPicker) {
            minValue = 1
            maxValue = 100
            wrapSelectorWheel = true
            value = oldValue
        }

        // Stored after the views are configured, so that the click listener reads the same picker
        // instance that is shown.
        this.binding = binding

        return AlertDialog.Builder(context, R.style.BestAlertDialog)
                .setTitle(title)
                .setView(binding.first as ConstraintLayout)
                .setPositiveButton(android.R.string.ok, PreferenceDialogClickListener(this, 1))
                .setNegativeButton(android.R.string.cancel, null)
                .create()
    }
}
