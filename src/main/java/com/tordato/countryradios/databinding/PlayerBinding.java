package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.radios.no.R;

/**
 * The player screen: the next button and the player-error group.
 */
public final class PlayerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageButton nextButton;
    @NonNull
    public final Group groupPlayerError;

    public PlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton nextButton, @NonNull Group groupPlayerError) {
        this.rootView = rootView;
        this.nextButton = nextButton;
        this.groupPlayerError = groupPlayerError;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cr_activity_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every view by id; the first one missing fails with its resource name.
     */
    @NonNull
    public static PlayerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.next_button;
            ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }
            id = R.id.group_player_error;
            Group groupPlayerError = ViewBindings.findChildViewById(rootView, id);
            if (groupPlayerError == null) {
                break missingId;
            }
            return new PlayerBinding((ConstraintLayout) rootView, nextButton, groupPlayerError);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
