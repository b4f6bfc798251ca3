/*
 * Saves the value chosen in a dialog to the default shared preferences when the dialog's positive
 * button is pressed. Both types read the preference key from the dialog's EXTRA_PREF_KEY argument.
 * Both write with apply(), so the save happens asynchronously.
 */
package com.tordato.countryradios.preference.alarm

import android.content.DialogInterface
import android.widget.NumberPicker
import androidx.preference.PreferenceManager
import com.tordato.countryradios.preference.sleeptimer.SleepTimerDurationDialog

/**
 * The type decides what parent must be: 0 an AlarmTimePickerDialog, 1 a SleepTimerDurationDialog;
 * the ad SDKs' kinds (2 and up) are in AdSdkDialogClickListener.
 */
open class PreferenceDialogClickListener(val parent: Any, val type: Int) :
        DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        when (type) {
            0 -> {
                val timePickerDialog = parent as AlarmTimePickerDialog
                // The !! throws if the dialog was created without a key argument.
                val key = timePickerDialog.requireArguments().getString("com.tordato.EXTRA_PREF_KEY")!!

                // timePicker is assigned in AlarmTimePickerDialog.onCreateDialog, so it is set by
                // the time the OK button can be pressed.
                val hourOfDay = timePickerDialog.timePicker!!.currentHour
                val minute = timePickerDialog.timePicker!!.currentMinute
                val context = timePickerDialog.requireContext()
                val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)!!
                val edit = defaultSharedPreferences.edit()
                // Neither part is zero-padded. For example, 7:05 is stored as "7:5", and any
                // reader must parse it as hour and minute split on the colon.
                edit.putString(key, "$hourOfDay:$minute")
                edit.apply()
            }
            1 -> {
                val sleepTimerDurationDialog = parent as SleepTimerDurationDialog
                val binding = sleepTimerDurationDialog.binding
                val key = sleepTimerDurationDialog.requireArguments().getString("com.tordato.EXTRA_PREF_KEY")!!
                // The binding's third view is the NumberPicker that the dialog limited to 1..100
                // minutes.
                val value = (binding.third as NumberPicker).value

                val context = sleepTimerDurationDialog.requireContext()
                val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)!!
                val edit = defaultSharedPreferences.edit()
                // The value is stored as an Int number of minutes. SleepTimerPreference reads this
                // same type back as durationMinutes.
                edit.putInt(key, value)
                edit.apply()
            }
        }
    }

}
