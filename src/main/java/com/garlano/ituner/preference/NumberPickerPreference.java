package com.garlano.ituner.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

/**
 * A whole number picked in a dialog (the sleep timer's minutes), stored as an int under the
 * preference's key. Its dialog writes the picked value back through persistInt and refreshes the
 * row with notifyChanged, both opened to it here.
 */
public class NumberPickerPreference extends DialogPreference {

    private int currentValue;

    public NumberPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
    }

    @Override
    public boolean persistInt(int value) {
        return super.persistInt(value);
    }

    @Override
    public void notifyChanged() {
        super.notifyChanged();
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        currentValue = getPersistedInt(defaultValue == null ? 0 : (Integer) defaultValue);
    }
}
