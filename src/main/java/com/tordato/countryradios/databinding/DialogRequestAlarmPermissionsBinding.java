/*
 * Binds the alarm-permission dialog, exposing its single call-to-action Button under a
 * LinearLayout root. inflate builds the tree from dialog_request_alarm_permissions and passes it
 * to bind, which throws if alarm_cta is absent.
 */
package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.radios.no.R;

/**
 * The alarm-permission dialog: its message and the button that asks.
 */
public final class DialogRequestAlarmPermissionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button alarmCta;

    public DialogRequestAlarmPermissionsBinding(@NonNull LinearLayout rootView, @NonNull Button alarmCta) {
        this.rootView = rootView;
        this.alarmCta = alarmCta;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so that the result is the dialog root; attachToParent true
     * adds it with addView and so requires a non-null parent.
     */
    @NonNull
    public static DialogRequestAlarmPermissionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_request_alarm_permissions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every view by id; the first one missing fails with its resource name.
     */
    @NonNull
    public static DialogRequestAlarmPermissionsBinding bind(@NonNull View rootView) {
        // With one lookup, the only id that can reach the exception is alarm_cta.
        int id;
        missingId: {
            id = R.id.alarm_cta;
            Button alarmCta = ViewBindings.findChildViewById(rootView, id);
            if (alarmCta == null) {
                break missingId;
            }
            // The root must be a LinearLayout; another root type throws ClassCastException here.
            return new DialogRequestAlarmPermissionsBinding((LinearLayout) rootView, alarmCta);
        }
        // Turns the id into its resource name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
