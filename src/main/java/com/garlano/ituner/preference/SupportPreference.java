package com.garlano.ituner.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

/**
 * A row that asks whether to write to the support team; the settings screen opens a
 * SupportPreferenceDialogFragment for it, which opens the support e-mail on OK.
 */
public class SupportPreference extends DialogPreference {

    public SupportPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
