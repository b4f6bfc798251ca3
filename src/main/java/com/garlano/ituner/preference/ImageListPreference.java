package com.garlano.ituner.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

/**
 * A list whose entries each show an image (the default country with its flag). The settings
 * screen fills three parallel arrays: titles, keys (the stored values, country codes) and image
 * names ("drawable/country_ab"); the value is the key stored under the preference's key. The
 * settings screen opens an ImageListPreferenceDialogFragment for it.
 */
public class ImageListPreference extends DialogPreference {

    private CharSequence[] entryTitles;
    private CharSequence[] entryKeys;
    private CharSequence[] entryImages;
    private String value;

    public ImageListPreference(Context context, AttributeSet attrs) {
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

    public CharSequence[] getEntryImages() {
        return entryImages;
    }

    public void setEntryImages(CharSequence[] entryImages) {
        this.entryImages = entryImages;
    }

    /** The key of the picked entry, null while nothing is stored. */
    public String getValue() {
        return value;
    }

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
