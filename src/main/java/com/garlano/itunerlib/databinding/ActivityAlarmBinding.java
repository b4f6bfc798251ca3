/*
 * Builds and binds the alarm screen's views. Both inflate methods create the view tree from the
 * activity_alarm layout and hand its root to bind. bind finds seven child views by id, stops at
 * the first one that is absent, and throws with that view's resource name. If every view is found,
 * it casts the root to a FrameLayout and wraps the views in one binding object.
 */
package com.garlano.itunerlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.radios.no.R;

/**
 * The alarm screen: blurred art behind the station icon, texts and the three alarm buttons.
 */
public final class ActivityAlarmBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot, so callers get the root as the FrameLayout
     * that bind cast it to.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView ivSpBlurredBg;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final Button btnDismissAlarm;
    @NonNull
    public final Button btnSnoozeAlarm;
    @NonNull
    public final Button btnKeepPlaying;

    public ActivityAlarmBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivSpBlurredBg, @NonNull ImageView ivIcon, @NonNull TextView tvTitle, @NonNull TextView tvSubtitle, @NonNull Button btnDismissAlarm, @NonNull Button btnSnoozeAlarm, @NonNull Button btnKeepPlaying) {
        this.rootView = rootView;
        this.ivSpBlurredBg = ivSpBlurredBg;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.btnDismissAlarm = btnDismissAlarm;
        this.btnSnoozeAlarm = btnSnoozeAlarm;
        this.btnKeepPlaying = btnKeepPlaying;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAlarmBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root gets no layout parameters from a parent and
        // is never attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAlarmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching. The parent then only supplies
        // layout parameters, and the addView below attaches the root exactly once. attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_alarm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Each inflated tree goes through bind, so a layout that lacks any of the seven ids fails
        // here rather than later.
        return bind(root);
    }

    /**
     * Looks up every view by id; the first one missing fails with its resource name.
     */
    @NonNull
    public static ActivityAlarmBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before it searches. When a view is absent, the break leaves id naming
        // that view, and the code after the block uses it for the message.
        missingId: {
            id = R.id.iv_sp_blurred_bg;
            ImageView ivSpBlurredBg = ViewBindings.findChildViewById(rootView, id);
            if (ivSpBlurredBg == null) {
                break missingId;
            }
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tv_subtitle;
            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }
            id = R.id.btn_dismiss_alarm;
            Button btnDismissAlarm = ViewBindings.findChildViewById(rootView, id);
            if (btnDismissAlarm == null) {
                break missingId;
            }
            id = R.id.btn_snooze_alarm;
            Button btnSnoozeAlarm = ViewBindings.findChildViewById(rootView, id);
            if (btnSnoozeAlarm == null) {
                break missingId;
            }
            id = R.id.btn_keep_playing;
            Button btnKeepPlaying = ViewBindings.findChildViewById(rootView, id);
            if (btnKeepPlaying == null) {
                break missingId;
            }
            // This cast requires the layout's root to be a FrameLayout. Any other root type throws
            // ClassCastException here, even when all seven views were found.
            return new ActivityAlarmBinding((FrameLayout) rootView, ivSpBlurredBg, ivIcon, tvTitle, tvSubtitle, btnDismissAlarm, btnSnoozeAlarm, btnKeepPlaying);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName gives the full name, so a missing icon produces "Missing required view
        // with ID: <package>:id/iv_icon".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
