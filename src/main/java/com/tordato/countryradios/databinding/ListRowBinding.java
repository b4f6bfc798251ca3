/*
 * Groups a RelativeLayout root, one plain view and two text views for a list row; callers build it
 * directly since no inflate or bind exists.
 */
package com.tordato.countryradios.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ListRowBinding implements ViewBinding {
    public final RelativeLayout rootLayout;
    public final View view;
    public final TextView firstTextView;
    public final TextView secondTextView;

    /**
     * Arguments are stored as given, with no lookup and no null check.
     */
    public ListRowBinding(RelativeLayout relativeLayout, View view, TextView textView, TextView textView2) {
        this.rootLayout = relativeLayout;
        this.view = view;
        this.firstTextView = textView;
        this.secondTextView = textView2;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
