package com.tordato.countryradios.preference.alarm

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.PreferenceViewHolder
import com.garlano.ituner.preference.TimePreference
import com.tordato.countryradios.databinding.PreferenceAlarmBinding
import com.tordato.radios.no.R
import java.text.DateFormatSymbols
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * The alarm row of the settings: its time, an on/off switch and a toggle per week day. The state is
 * stored under pref_key_alarm (on/off), pref_key_alarm_time ("HH:mm") and pref_key_alarm_days (the
 * days as "1" for Sunday to "7" for Saturday, as the alarm scheduler reads them).
 */
class AlarmPreference(context: Context, attrs: AttributeSet) : Preference(context, attrs) {

    lateinit var binding: PreferenceAlarmBinding
    var alarmEnabled: Boolean = false
    var alarmTime: LocalTime = LocalTime.of(8, 0)
    val selectedDays: MutableSet<String> = HashSet()

    /**
     * Set by the settings screen; a tap on the time hands over to it (it opens the time picker).
     */
    var stateChangeListener: View.OnClickListener? = null

    /** The row's view while it is bound, else null. */
    val boundView: View?
        get() = if (::binding.isInitialized) binding.root else null

    fun getPrefKey(resId: Int): String = context.getString(resId)

    init {
        layoutResource = R.layout.preference_alarm
    }

    override fun onAttachedToHierarchy(preferenceManager: PreferenceManager) {
        super.onAttachedToHierarchy(preferenceManager)

        val sharedPreferences = sharedPreferences!!
        alarmEnabled = sharedPreferences.getBoolean(getPrefKey(R.string.pref_key_alarm), false)
        val time = sharedPreferences.getString(getPrefKey(R.string.pref_key_alarm_time), "08:00")!!
        alarmTime = LocalTime.of(TimePreference.parseHour(time), TimePreference.parseMinute(time))
        selectedDays.clear()
        selectedDays.addAll(sharedPreferences.getStringSet(getPrefKey(R.string.pref_key_alarm_days), null) ?: emptySet())
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        binding = PreferenceAlarmBinding.bind(holder.itemView)

        // Listeners are cleared while the stored state is shown, so a recycled row saves nothing
        binding.alarmSwitch.setOnCheckedChangeListener(null)
        binding.alarmSwitch.isChecked = alarmEnabled
        binding.alarmSwitch.setOnCheckedChangeListener(AlarmToggleListener(this, 0))

        // Day labels follow the locale: toggle n is Calendar day n (1 is Sunday)
        val dayNames = DateFormatSymbols.getInstance().shortWeekdays
        binding.dayToggles().forEachIndexed { index, toggle ->
            val day = (index + 1).toString()
            toggle.setOnCheckedChangeListener(null)
            toggle.text = dayNames[index + 1]
            toggle.textOn = dayNames[index + 1]
            toggle.textOff = dayNames[index + 1]
            toggle.isChecked = day in selectedDays
            toggle.setOnCheckedChangeListener(AlarmToggleListener(this, 1))
        }

        binding.alarmTime.setOnClickListener(stateChangeListener)
        refreshTime()
        updateEnabledState(alarmEnabled)
    }

    /** The time and the days can be changed only while the alarm is on. */
    fun updateEnabledState(enabled: Boolean) {
        if (!::binding.isInitialized) return
        binding.alarmTime.isEnabled = enabled
        binding.dayToggles().forEach { it.isEnabled = enabled }
    }

    /** Shows [alarmTime] in the locale's short time format. */
    fun refreshTime() {
        if (!::binding.isInitialized) return
        binding.alarmTime.text = alarmTime.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))
    }

    /** Turns the alarm off (the switch too, when shown) and stores that. */
    fun revertAlarmState() {
        alarmEnabled = false
        if (::binding.isInitialized) {
            binding.alarmSwitch.setOnCheckedChangeListener(null)
            binding.alarmSwitch.isChecked = false
            binding.alarmSwitch.setOnCheckedChangeListener(AlarmToggleListener(this, 0))
        }
        updateEnabledState(false)
        saveSettings()
    }

    /** Stores the on/off state and the days; the settings screen reschedules on the change. */
    fun saveSettings() {
        val sharedPreferences = sharedPreferences ?: return
        with(sharedPreferences.edit()) {
            putBoolean(getPrefKey(R.string.pref_key_alarm), alarmEnabled)
            // A copy: the stored set must not be the one changed later
            putStringSet(getPrefKey(R.string.pref_key_alarm_days), HashSet(selectedDays))
            apply()
        }
    }
}
