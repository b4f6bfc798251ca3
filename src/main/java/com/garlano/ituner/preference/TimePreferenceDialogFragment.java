package com.garlano.ituner.preference;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.garlano.ituner.ui.view.SafeTimePicker;

import java.util.Locale;

/**
 * The dialog of a TimePreference: a time picker set to the stored "HH:mm" time ("08:00" when none
 * is stored), in the device's 12- or 24-hour format. OK stores the picked time as "HH:mm" if the
 * preference's change listener accepts it.
 */
public class TimePreferenceDialogFragment extends PreferenceDialogFragmentCompat {

    private SafeTimePicker timePicker;

    @Override
    protected View onCreateDialogView(@NonNull Context context) {
        timePicker = new SafeTimePicker(context);
        timePicker.setIs24HourView(DateFormat.is24HourFormat(context));
        return timePicker;
    }

    @Override
    protected void onBindDialogView(@NonNull View view) {
        super.onBindDialogView(view);
        TimePreference preference = (TimePreference) getPreference();
        String time = preference.getSharedPreferences().getString(preference.getKey(), "08:00");
        timePicker.setHour(TimePreference.parseHour(time));
        timePicker.setMinute(TimePreference.parseMinute(time));
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            TimePreference preference = (TimePreference) getPreference();
            String time = String.format(Locale.ROOT, "%02d:%02d", timePicker.getHour(), timePicker.getMinute());
            if (preference.callChangeListener(time)) {
                preference.getSharedPreferences().edit().putString(preference.getKey(), time).apply();
            }
        }
    }
}
