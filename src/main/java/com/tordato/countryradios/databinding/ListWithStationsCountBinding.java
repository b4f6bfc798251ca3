/*
 * Binds cr_fragment_list_with_stations_count, a screen with dynamic header, back button, title,
 * progress bar, item list and empty-state text under a RelativeLayout root. inflate finds each
 * child in turn and fails with the first missing ID; the constructor lets callers build the
 * binding from views they already hold.
 */
package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garlano.player.playlist.parser.ViewFinder;
import com.tordato.countryradios.base.customviews.MainActivityDynamicHeader;
import com.tordato.radios.no.R;

/**
 * All six child fields are non-null when the binding comes from inflate, because inflate throws
 * before construction if any lookup returns null.
 */
public final class ListWithStationsCountBinding implements ViewBinding {
    public final RelativeLayout rootLayout;
    public final MainActivityDynamicHeader dynamicHeader;
    public final ImageButton ibBack;
    public final TextView listTitle;
    public final ProgressBar pbLoading;
    public final RecyclerView rvItems;
    public final TextView tvEmpty;

    public ListWithStationsCountBinding(RelativeLayout rootLayout, MainActivityDynamicHeader dynamicHeader, ImageButton ibBack, TextView listTitle, ProgressBar pbLoading, RecyclerView rvItems, TextView tvEmpty) {
        this.rootLayout = rootLayout;
        this.dynamicHeader = dynamicHeader;
        this.ibBack = ibBack;
        this.listTitle = listTitle;
        this.pbLoading = pbLoading;
        this.rvItems = rvItems;
        this.tvEmpty = tvEmpty;
    }

    /**
     * Inflates without attaching to viewGroup and offers no attach option, so the caller must add
     * getRoot to a parent itself.
     */
    public static ListWithStationsCountBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.cr_fragment_list_with_stations_count, viewGroup, false);
        // Lookups run in the order dynamic_header, ib_back, list_title, pb_loading, rv_items,
        // tv_empty; i is set before each one, so if for example list_title is absent the exception
        // names list_title even though the two earlier lookups succeeded.
        int i = R.id.dynamic_header;
        MainActivityDynamicHeader mainActivityDynamicHeader = (MainActivityDynamicHeader) ViewFinder.findChildViewById(R.id.dynamic_header, view);
        if (mainActivityDynamicHeader != null) {
            i = R.id.ib_back;
            ImageButton imageButton = (ImageButton) ViewFinder.findChildViewById(R.id.ib_back, view);
            if (imageButton != null) {
                i = R.id.list_title;
                TextView textView = (TextView) ViewFinder.findChildViewById(R.id.list_title, view);
                if (textView != null) {
                    i = R.id.pb_loading;
                    ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(R.id.pb_loading, view);
                    if (progressBar != null) {
                        i = R.id.rv_items;
                        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(R.id.rv_items, view);
                        if (recyclerView != null) {
                            i = R.id.tv_empty;
                            TextView textView2 = (TextView) ViewFinder.findChildViewById(R.id.tv_empty, view);
                            if (textView2 != null) {
                                // The inflated root is cast to RelativeLayout; a different root
                                // type fails here.
                                return new ListWithStationsCountBinding((RelativeLayout) view, mainActivityDynamicHeader, imageButton, textView, progressBar, recyclerView, textView2);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
