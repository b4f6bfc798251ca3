package com.garlano.ituner.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

/**
 * A radio picked from a list grouped under headers (the alarm's and the sleep timer's radio). The
 * settings screen fills four parallel arrays: titles, keys (radio ids as text, "0" for the last
 * radio played), logo URLs and headers; the value is the key stored under the preference's key.
 * The settings screen opens an ExpandableListPreferenceDialogFragment for it.
 */
public class ExpandableListPreference extends DialogPreference {

    private CharSequence[] entryTitles;
    private CharSequence[] entryKeys;
    private CharSequence[] entryImageUrls;
    private CharSequence[] entryHeaders;
    private String value;

    public ExpandableListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CharSequence[] getEntryTitles() {
        return entryTitles;
    }

    public void setEntryTitles(CharSequence[] entryTitles) {
        this.entryTitles = entryTitles;
    }

    public CharSequence[] getEntryKeys() {
        return entryKeys;
    }

    public void setEntryKeys(CharSequence[] entryKeys) {
        this.entryKeys = entryKeys;
    }

    public CharSequence[] getEntryImageUrls() {
        return entryImageUrls;
    }

    public void setEntryImageUrls(CharSequence[] entryImageUrls) {
        this.entryImageUrls = entryImageUrls;
    }

    public CharSequence[] getEntryHeaders() {
        return entryHeaders;
    }

    public void setEntryHeaders(CharSequence[] entryHeaders) {
        this.entryHeaders = entryHeaders;
    }

    /** The key of the picked entry, null while nothing is stored. */
    public String getValue() {
        return value;
    }

    /** Stores the key and refreshes the row (its summary names the picked radio). */
    public void setValue(String value) {
        this.value = value;
        persistString(value);
        notifyChanged();
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        setValue(getPersistedString((String) defaultValue));
    }
}
