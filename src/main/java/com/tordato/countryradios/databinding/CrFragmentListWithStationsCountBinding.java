/*
 * Gives typed access to a list screen's header, back button, title, loading indicator,
 * RecyclerView and empty-state text under a RelativeLayout root. A two-argument inflate never
 * attaches, and a three-argument one attaches on request; both go through bind, which resolves the
 * six views in order and throws at the first one absent, so a binding from these paths always has
 * all six.
 */
package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.countryradios.base.customviews.MainActivityDynamicHeader;
import com.tordato.radios.no.R;

/**
 * Views of cr_fragment_list_with_stations_count as the world lists by genre and by country use them.
 */
public final class CrFragmentListWithStationsCountBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Field names differ from layout ids: header is dynamic_header, backButton is ib_back and
     * itemList is rv_items, so search the layout by id rather than by field name.
     */
    @NonNull
    public final MainActivityDynamicHeader header;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final TextView listTitle;
    @NonNull
    public final ProgressBar pbLoading;
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final TextView tvEmpty;

    public CrFragmentListWithStationsCountBinding(@NonNull RelativeLayout rootView, @NonNull MainActivityDynamicHeader header, @NonNull ImageButton backButton, @NonNull TextView listTitle, @NonNull ProgressBar pbLoading, @NonNull RecyclerView itemList, @NonNull TextView tvEmpty) {
        this.rootView = rootView;
        this.header = header;
        this.backButton = backButton;
        this.listTitle = listTitle;
        this.pbLoading = pbLoading;
        this.itemList = itemList;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Always inflates detached; a parent, if given, only supplies layout params and the caller
     * attaches the root itself.
     */
    @NonNull
    public static CrFragmentListWithStationsCountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static CrFragmentListWithStationsCountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root stays unattached until bind has found every view, so a failed bind leaves the
        // parent untouched.
        View root = inflater.inflate(R.layout.cr_fragment_list_with_stations_count, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every view by id; the first one missing fails with its resource name.
     */
    @NonNull
    public static CrFragmentListWithStationsCountBinding bind(@NonNull View rootView) {
        // Tracks the id of the current lookup; after a break it is the id of the view the layout
        // lacks.
        int id;
        missingId: {
            id = R.id.dynamic_header;
            MainActivityDynamicHeader header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.ib_back;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.list_title;
            TextView listTitle = ViewBindings.findChildViewById(rootView, id);
            if (listTitle == null) {
                break missingId;
            }
            id = R.id.pb_loading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }
            // Looks up rv_items for the itemList field; a missing list stops here and later views
            // are not checked.
            id = R.id.rv_items;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }
            id = R.id.tv_empty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }
            // Reached only after all six lookups succeed; the layout's root must be a
            // RelativeLayout for the cast to hold.
            return new CrFragmentListWithStationsCountBinding((RelativeLayout) rootView, header, backButton, listTitle, pbLoading, itemList, tvEmpty);
        }
        // Converts the id to its full resource name so the thrown NullPointerException names the
        // view that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
