package com.garlano.ituner.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

/**
 * A time of day stored as "HH:mm" text (the alarm time, "08:00" by default); the settings screen
 * opens a TimePreferenceDialogFragment for it. The parse helpers read the two parts of a stored
 * value.
 */
public class TimePreference extends DialogPreference {

    public TimePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The hour of "HH:mm": 7 for "07:30". */
    public static int parseHour(String time) {
        return Integer.parseInt(time.split(":")[0]);
    }

    /** The minute of "HH:mm": 30 for "07:30". */
    public static int parseMinute(String time) {
        return Integer.parseInt(time.split(":")[1]);
    }
}
