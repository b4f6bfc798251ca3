/*
 * Shows a time picker inside an alert dialog. The picker starts at the LocalTime passed in the
 * initial-value argument and follows the device's 12/24-hour setting. It is kept in the public
 * timePicker field so that the OK button's PreferenceDialogClickListener (type 0) can read the
 * chosen hour and minute. Cancel only dismisses the dialog.
 */
package com.tordato.countryradios.preference.alarm

import android.app.Dialog
import android.os.Bundle
import android.text.format.DateFormat
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.garlano.ituner.ui.view.SafeTimePicker
import java.time.LocalTime

class AlarmTimePickerDialog : DialogFragment() {

    var timePicker: SafeTimePicker? = null

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val context = requireContext()
        val timePicker = SafeTimePicker(context).apply {
            setIs24HourView(DateFormat.is24HourFormat(context))

            // The cast throws if the initial-value argument is missing or is not a LocalTime, so
            // callers must always supply one.
            val currentTime = requireArguments().getSerializable("com.tordato.EXTRA_INITIAL_VALUE") as LocalTime
            currentHour = currentTime.hour
            currentMinute = currentTime.minute
        }
        this.timePicker = timePicker

        return AlertDialog.Builder(context)
            .setView(timePicker)
            .setPositiveButton(android.R.string.ok, PreferenceDialogClickListener(this,0))
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
