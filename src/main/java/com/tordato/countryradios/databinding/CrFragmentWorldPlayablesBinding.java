/*
 * Binds the world tab layout to typed fields: a dynamic header, the RecyclerView list, a loading
 * spinner and an empty text, all under a RelativeLayout root. inflate builds the tree from
 * cr_fragment_world_playables, adds it to the parent when asked, and then calls bind. bind
 * resolves the four ids in order and either returns the binding or throws for the first id it
 * could not find.
 */
package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * The world tab: header, list of categories and stations, loading and empty views.
 */
public final class CrFragmentWorldPlayablesBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final MainActivityDynamicHeader dynamicHeader;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final ProgressBar pbLoading;
    @NonNull
    public final TextView tvEmpty;

    public CrFragmentWorldPlayablesBinding(@NonNull RelativeLayout rootView, @NonNull MainActivityDynamicHeader dynamicHeader, @NonNull RecyclerView rvList, @NonNull ProgressBar pbLoading, @NonNull TextView tvEmpty) {
        this.rootView = rootView;
        this.dynamicHeader = dynamicHeader;
        this.rvList = rvList;
        this.pbLoading = pbLoading;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Always inflates with attachToRoot false. With true, LayoutInflater would return the parent
     * instead of the new root, and bind would search the wrong view. Attaching is instead done by
     * the explicit addView, so attachToParent true needs a non-null parent, or addView throws
     * NullPointerException.
     */
    @NonNull
    public static CrFragmentWorldPlayablesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cr_fragment_world_playables, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every view by id; the first one missing fails with its resource name.
     */
    @NonNull
    public static CrFragmentWorldPlayablesBinding bind(@NonNull View rootView) {
        // Tracks the id now being looked up, so a break leaves the failing one here for the
        // message.
        int id;
        missingId: {
            id = R.id.dynamic_header;
            MainActivityDynamicHeader dynamicHeader = ViewBindings.findChildViewById(rootView, id);
            if (dynamicHeader == null) {
                break missingId;
            }
            id = R.id.rv_list;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }
            id = R.id.pb_loading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }
            id = R.id.tv_empty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }
            // The root must be a RelativeLayout, or this cast throws ClassCastException after all
            // four lookups have succeeded.
            return new CrFragmentWorldPlayablesBinding((RelativeLayout) rootView, dynamicHeader, rvList, pbLoading, tvEmpty);
        }
        // For example, a tree lacking only tv_empty passes three lookups and arrives here with id
        // equal to R.id.tv_empty.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
