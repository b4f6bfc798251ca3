package com.garlano.ituner.preference;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceDialogFragmentCompat;

/**
 * The dialog of a NumberPickerPreference other than the sleep timer's duration (which has
 * SleepTimerDialogPreference): a number picker from 1 to 100 set to the current value. OK stores
 * the picked number and refreshes the row.
 */
public class NumberPickerPreferenceDialogFragment extends PreferenceDialogFragmentCompat {

    private NumberPicker numberPicker;

    @Override
    protected View onCreateDialogView(@NonNull Context context) {
        numberPicker = new NumberPicker(context);
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(100);
        return numberPicker;
    }

    @Override
    protected void onBindDialogView(@NonNull View view) {
        super.onBindDialogView(view);
        numberPicker.setValue(((NumberPickerPreference) getPreference()).getCurrentValue());
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            // Clearing focus commits a number typed into the picker
            numberPicker.clearFocus();
            NumberPickerPreference preference = (NumberPickerPreference) getPreference();
            int value = numberPicker.getValue();
            if (preference.callChangeListener(value)) {
                preference.setCurrentValue(value);
                preference.persistInt(value);
                preference.notifyChanged();
            }
        }
    }
}
