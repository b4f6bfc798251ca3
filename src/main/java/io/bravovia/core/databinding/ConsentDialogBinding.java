/*
 * Wraps the inflated consent dialog layout so callers get its allow button, deny button and
 * message text as typed fields. Both inflate overloads load the layout and hand the root to bind,
 * which is the only place the views are looked up. A binding is built only when all three views
 * are found. The root must be a LinearLayout or the cast in bind fails, and getRoot and
 * getRootView return that same stored root.
 */
package io.bravovia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garlano.player.playlist.parser.ViewFinder;

import io.bravovia.core.R;

public final class ConsentDialogBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final Button buttonAllow;
    @NonNull public final Button buttonDeny;
    @NonNull public final TextView textMessage;

    private ConsentDialogBinding(@NonNull LinearLayout rootView, @NonNull Button buttonAllow, @NonNull Button buttonDeny, @NonNull TextView textMessage) {
        this.rootView = rootView;
        this.buttonAllow = buttonAllow;
        this.buttonDeny = buttonDeny;
        this.textMessage = textMessage;
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static ConsentDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConsentDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached and then added by hand, so attachToParent true
        // needs a non-null parent or addView throws; the one-argument overload passes null and
        // false and so never attaches.
        View root = inflater.inflate(R.layout.bravovia_dialog_consent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConsentDialogBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so after a null result it still holds the ID that
        // failed; for example, a found allow button and a missing deny button leave buttonDeny's
        // ID here for the error message.
        int id = R.id.buttonAllow;
        Button buttonAllow = (Button) ViewFinder.findChildViewById(id, rootView);
        if (buttonAllow != null) {
            id = R.id.buttonDeny;
            Button buttonDeny = (Button) ViewFinder.findChildViewById(id, rootView);
            if (buttonDeny != null) {
                id = R.id.textMessage;
                TextView textMessage = (TextView) ViewFinder.findChildViewById(id, rootView);
                if (textMessage != null) {
                    return new ConsentDialogBinding((LinearLayout) rootView, buttonAllow, buttonDeny, textMessage);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public View getRoot() {
        return getRootView();
    }
}
