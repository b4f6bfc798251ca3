/*
 * Gives callers typed access to the views of the search layout: the header input, a progress bar
 * and two result containers, held in final fields so no lookup is repeated. inflate builds the
 * view tree and passes its root to bind. bind resolves the four child ids in a fixed order and
 * builds the binding only when all of them are found. Otherwise it throws, naming the first id it
 * could not find. Beyond the fields, a binding keeps no state and stays tied to the one tree it
 * was built from.
 */
package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.countryradios.base.customviews.SearchDynamicHeaderView;
import com.tordato.radios.no.R;

/**
 * Views of cr_fragment_search: the search header with its input, the progress bar and the
 * containers of the station and podcast short results.
 */
public final class CrFragmentSearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final SearchDynamicHeaderView searchInput;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final FrameLayout stationsContainer;
    @NonNull
    public final FrameLayout podcastsContainer;

    public CrFragmentSearchBinding(@NonNull LinearLayout rootView, @NonNull SearchDynamicHeaderView searchInput, @NonNull ProgressBar progress, @NonNull FrameLayout stationsContainer, @NonNull FrameLayout podcastsContainer) {
        this.rootView = rootView;
        this.searchInput = searchInput;
        this.progress = progress;
        this.stationsContainer = stationsContainer;
        this.podcastsContainer = podcastsContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false and never attaches, so the caller must add getRoot() to a
     * parent itself. A non-null parent only supplies layout parameters for the root; with a null
     * parent, the root's layout parameters from the layout file are not applied.
     */
    @NonNull
    public static CrFragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.cr_fragment_search, parent, false);
        return bind(root);
    }

    /**
     * Looks up every view by id; the first one missing fails with its resource name.
     */
    @NonNull
    public static CrFragmentSearchBinding bind(@NonNull View rootView) {
        // Assigned before every lookup so that, after a break, it still holds the id that failed.
        // For example, if progress is absent, id equals R.id.progress when the message is built
        // and the two container lookups never run.
        int id;
        missingId: {
            id = R.id.searchInput;
            SearchDynamicHeaderView searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            id = R.id.stationsContainer;
            FrameLayout stationsContainer = ViewBindings.findChildViewById(rootView, id);
            if (stationsContainer == null) {
                break missingId;
            }
            id = R.id.podcastsContainer;
            FrameLayout podcastsContainer = ViewBindings.findChildViewById(rootView, id);
            if (podcastsContainer == null) {
                break missingId;
            }
            // The layout's root must be a LinearLayout; any other root type throws
            // ClassCastException here even after every child was found.
            return new CrFragmentSearchBinding((LinearLayout) rootView, searchInput, progress, stationsContainer, podcastsContainer);
        }
        // Reached only through one of the breaks above; the numeric id is turned into its resource
        // name so the message says which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
