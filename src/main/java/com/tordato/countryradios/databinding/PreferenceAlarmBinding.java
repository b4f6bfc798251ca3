/*
 * Holds typed references to the alarm row's views. bind finds the time text, the switch and seven
 * day toggles under a given root by id, then hands them to the private constructor, which spreads
 * the day array over the seven fields in order. dayToggles rebuilds that array for callers that
 * loop over the days.
 */
package com.tordato.countryradios.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.radios.no.R;

/**
 * The alarm row of the settings (preference_alarm): its time, its on/off switch and one toggle
 * per week day, toggleDay1 (Sunday) to toggleDay7 (Saturday).
 */
public final class PreferenceAlarmBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView alarmTime;
    @NonNull
    public final SwitchCompat alarmSwitch;
    @NonNull
    public final ToggleButton toggleDay1;
    @NonNull
    public final ToggleButton toggleDay2;
    @NonNull
    public final ToggleButton toggleDay3;
    @NonNull
    public final ToggleButton toggleDay4;
    @NonNull
    public final ToggleButton toggleDay5;
    @NonNull
    public final ToggleButton toggleDay6;
    @NonNull
    public final ToggleButton toggleDay7;

    /**
     * days must hold at least seven entries in week order: index i becomes toggleDay(i+1), and a
     * shorter array throws ArrayIndexOutOfBoundsException. bind always passes seven.
     */
    private PreferenceAlarmBinding(@NonNull LinearLayout rootView, @NonNull TextView alarmTime, @NonNull SwitchCompat alarmSwitch, @NonNull ToggleButton[] days) {
        this.rootView = rootView;
        this.alarmTime = alarmTime;
        this.alarmSwitch = alarmSwitch;
        this.toggleDay1 = days[0];
        this.toggleDay2 = days[1];
        this.toggleDay3 = days[2];
        this.toggleDay4 = days[3];
        this.toggleDay5 = days[4];
        this.toggleDay6 = days[5];
        this.toggleDay7 = days[6];
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** The day toggles in week order, Sunday first. */
    @NonNull
    public ToggleButton[] dayToggles() {
        // Builds a new array on each call, so a caller that changes it leaves the fields
        // untouched.
        return new ToggleButton[] {toggleDay1, toggleDay2, toggleDay3, toggleDay4, toggleDay5, toggleDay6, toggleDay7};
    }

    /**
     * Looks up every view by id; the first one missing fails with its resource name.
     */
    @NonNull
    public static PreferenceAlarmBinding bind(@NonNull View rootView) {
        // This order fixes the order of the days array, so toggle_day_1 lands at index 0 and
        // becomes toggleDay1.
        int[] dayIds = {R.id.toggle_day_1, R.id.toggle_day_2, R.id.toggle_day_3, R.id.toggle_day_4,
                R.id.toggle_day_5, R.id.toggle_day_6, R.id.toggle_day_7};
        // Holds the last id tried, so after a break it is the id of the view that was not found.
        int id;
        // Any break leaves this labeled block past the return and reaches the throw below.
        missingId: {
            id = R.id.alarm_time;
            TextView alarmTime = ViewBindings.findChildViewById(rootView, id);
            if (alarmTime == null) {
                break missingId;
            }
            id = R.id.alarm_switch;
            SwitchCompat alarmSwitch = ViewBindings.findChildViewById(rootView, id);
            if (alarmSwitch == null) {
                break missingId;
            }
            ToggleButton[] days = new ToggleButton[dayIds.length];
            for (int i = 0; i < dayIds.length; i++) {
                id = dayIds[i];
                days[i] = ViewBindings.findChildViewById(rootView, id);
                if (days[i] == null) {
                    break missingId;
                }
            }
            // The root is cast to LinearLayout; a root of another type throws ClassCastException.
            return new PreferenceAlarmBinding((LinearLayout) rootView, alarmTime, alarmSwitch, days);
        }
        // For example, if toggle_day_3 is absent the loop breaks with id set to it, and the
        // message ends with that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
