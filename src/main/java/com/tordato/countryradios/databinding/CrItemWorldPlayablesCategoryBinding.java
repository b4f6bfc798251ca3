/*
 * Binds one row of the world categories list: a LinearLayout root with a single region title
 * TextView. inflate builds the row from cr_item_world_playables_category and passes it to bind,
 * which throws if region_title is absent.
 */
package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.radios.no.R;

/**
 * A row of the world categories list.
 */
public final class CrItemWorldPlayablesCategoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView regionTitle;

    public CrItemWorldPlayablesCategoryBinding(@NonNull LinearLayout rootView, @NonNull TextView regionTitle) {
        this.rootView = rootView;
        this.regionTitle = regionTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses attachToRoot false so that the returned view is the row root; attachToParent true adds
     * it with addView and so needs a non-null parent.
     */
    @NonNull
    public static CrItemWorldPlayablesCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cr_item_world_playables_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every view by id; the first one missing fails with its resource name.
     */
    @NonNull
    public static CrItemWorldPlayablesCategoryBinding bind(@NonNull View rootView) {
        // With only one lookup, a break here always means region_title was not found.
        int id;
        missingId: {
            id = R.id.region_title;
            TextView regionTitle = ViewBindings.findChildViewById(rootView, id);
            if (regionTitle == null) {
                break missingId;
            }
            // The row's root must be a LinearLayout, or this cast throws ClassCastException.
            return new CrItemWorldPlayablesCategoryBinding((LinearLayout) rootView, regionTitle);
        }
        // Converts the numeric id to its resource name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
