package androidx.media3.exoplayer.analytics

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.tordato.countryradios.preference.alarm.AlarmPreference
import com.tordato.countryradios.preference.alarm.AlarmTimePickerDialog
import com.tordato.radios.no.R

/**
 * A click listener of several kinds; b and c are what the kind needs. Kind 21 is the alarm row's
 * time (AlarmPreference.stateChangeListener): b the AlarmPreference, c the settings fragment, on
 * whose fragment manager the time picker opens.
 */
class d(val kind: Int, val b: Any, val c: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            21 -> {
                val alarmPreference = b as AlarmPreference
                val fragment = c as Fragment
                // The picker's OK writes "hour:minute" under the alarm time key; the settings
                // screen then refreshes the row from it
                AlarmTimePickerDialog().apply {
                    arguments = bundleOf(
                        "com.tordato.EXTRA_PREF_KEY" to alarmPreference.getPrefKey(R.string.pref_key_alarm_time),
                        "com.tordato.EXTRA_INITIAL_VALUE" to alarmPreference.alarmTime
                    )
                }.show(fragment.parentFragmentManager, "preference.dialog")
            }
        }
    }
}
