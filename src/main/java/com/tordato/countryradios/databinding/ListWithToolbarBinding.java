/*
 * Holds a RelativeLayout root with a RecyclerView and Toolbar; it is built only by the
 * constructor, with no inflate or view lookup.
 */
package com.tordato.countryradios.databinding;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListWithToolbarBinding implements ViewBinding {
    public final RelativeLayout rootLayout;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    public ListWithToolbarBinding(RelativeLayout relativeLayout, RecyclerView recyclerView, Toolbar toolbar) {
        this.rootLayout = relativeLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
