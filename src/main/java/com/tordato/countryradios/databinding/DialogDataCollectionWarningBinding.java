/*
 * Binds the data-collection notice dialog to typed fields: a close ImageButton, subtitle and
 * message texts, and a continue Button under a LinearLayout root. Only bind is offered, so the
 * dialog's view is created elsewhere and its root passed in. bind resolves the four ids in order,
 * returning a binding when all exist and otherwise throwing for the first one it could not find.
 */
package com.tordato.countryradios.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.radios.no.R;

/**
 * The data-collection notice dialog.
 */
public final class DialogDataCollectionWarningBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageButton btnClose;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView message;
    @NonNull
    public final Button btnContinue;

    public DialogDataCollectionWarningBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnClose, @NonNull TextView subtitle, @NonNull TextView message, @NonNull Button btnContinue) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.subtitle = subtitle;
        this.message = message;
        this.btnContinue = btnContinue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up every view by id; the first one missing fails with its resource name.
     */
    @NonNull
    public static DialogDataCollectionWarningBinding bind(@NonNull View rootView) {
        // Set before each lookup so that a break leaves the failing id here. For example, if
        // message is absent, btn_close and subtitle are found, btn_continue is never looked up,
        // and the exception names message.
        int id;
        missingId: {
            id = R.id.btn_close;
            ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }
            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }
            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }
            id = R.id.btn_continue;
            Button btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }
            // Requires a LinearLayout root. subtitle and message share the type TextView, so
            // swapping these two arguments would compile but wire each field to the other view.
            return new DialogDataCollectionWarningBinding((LinearLayout) rootView, btnClose, subtitle, message, btnContinue);
        }
        // Reached only through a break; getResourceName turns the id into a readable name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
