/*
 * Binds the filtered world list layout to typed fields under a LinearLayout root: a Toolbar, the
 * stations RecyclerView, a progress bar and an empty text. inflate builds the tree from
 * cr_fragment_world_playables_filter_list, optionally adds it to the parent, and then calls bind.
 * bind resolves the ids in order and throws for the first absent one, so a binding exists only
 * when all four views do.
 */
package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.radios.no.R;

/**
 * The filtered world list: a toolbar over the list of stations, its loading spinner and its empty
 * text.
 */
public final class CrFragmentWorldPlayablesFilterListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final RecyclerView rvRadiosList;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final TextView empty;

    public CrFragmentWorldPlayablesFilterListBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull RecyclerView rvRadiosList, @NonNull ProgressBar progress, @NonNull TextView empty) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.rvRadiosList = rvRadiosList;
        this.progress = progress;
        this.empty = empty;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so that the returned view is the layout root, not the
     * parent; with attachToParent true, the explicit addView then needs a non-null parent.
     */
    @NonNull
    public static CrFragmentWorldPlayablesFilterListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cr_fragment_world_playables_filter_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every view by id; the first one missing fails with its resource name.
     */
    @NonNull
    public static CrFragmentWorldPlayablesFilterListBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a break, the exception names the view that failed.
        int id;
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.rv_radios_list;
            RecyclerView rvRadiosList = ViewBindings.findChildViewById(rootView, id);
            if (rvRadiosList == null) {
                break missingId;
            }
            // CrFragmentSearchBinding binds the same id name, progress; each lookup searches only
            // under the rootView it is given, so the two bindings do not interfere.
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            id = R.id.empty;
            TextView empty = ViewBindings.findChildViewById(rootView, id);
            if (empty == null) {
                break missingId;
            }
            // The cast requires the inflated root to be a LinearLayout.
            return new CrFragmentWorldPlayablesFilterListBinding((LinearLayout) rootView, toolbar, rvRadiosList, progress, empty);
        }
        // For example, if rv_radios_list is absent, the toolbar is found, the progress and empty
        // lookups never run, and the message names rv_radios_list.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
