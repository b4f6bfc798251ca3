/*
 * Binds a short results block to typed fields: its title, a RecyclerView list, a "more" button and
 * a message text. Only bind is offered, so the caller inflates or finds the layout elsewhere and
 * passes in its root view. bind checks the four ids in order, returns the binding when all are
 * present, and otherwise throws for the first one it could not find.
 */
package com.tordato.countryradios.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.radios.no.R;

/**
 * A short list of search results with its title, a "more" button and a message line.
 */
public final class CrFragmentSearchResultsShortBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView listTitle;
    @NonNull
    public final RecyclerView resultsShortList;
    @NonNull
    public final ImageButton showMoreResults;
    @NonNull
    public final TextView tvRequestMessage;

    public CrFragmentSearchResultsShortBinding(@NonNull LinearLayout rootView, @NonNull TextView listTitle, @NonNull RecyclerView resultsShortList, @NonNull ImageButton showMoreResults, @NonNull TextView tvRequestMessage) {
        this.rootView = rootView;
        this.listTitle = listTitle;
        this.resultsShortList = resultsShortList;
        this.showMoreResults = showMoreResults;
        this.tvRequestMessage = tvRequestMessage;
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
    public static CrFragmentSearchResultsShortBinding bind(@NonNull View rootView) {
        // Holds the id currently being resolved, so the exception below reports exactly the lookup
        // that broke out. For example, a tree with listTitle and resultsShortList but no
        // showMoreResults reports R.id.showMoreResults, and tvRequestMessage is never looked up.
        int id;
        missingId: {
            id = R.id.listTitle;
            TextView listTitle = ViewBindings.findChildViewById(rootView, id);
            if (listTitle == null) {
                break missingId;
            }
            id = R.id.resultsShortList;
            RecyclerView resultsShortList = ViewBindings.findChildViewById(rootView, id);
            if (resultsShortList == null) {
                break missingId;
            }
            id = R.id.showMoreResults;
            ImageButton showMoreResults = ViewBindings.findChildViewById(rootView, id);
            if (showMoreResults == null) {
                break missingId;
            }
            id = R.id.tvRequestMessage;
            TextView tvRequestMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvRequestMessage == null) {
                break missingId;
            }
            // Requires a LinearLayout root; the binding keeps this same view object and returns it
            // from getRoot().
            return new CrFragmentSearchResultsShortBinding((LinearLayout) rootView, listTitle, resultsShortList, showMoreResults, tvRequestMessage);
        }
        // Only the breaks above lead here. Resources.getResourceName throws
        // Resources.NotFoundException if the id has no entry in the root's resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
