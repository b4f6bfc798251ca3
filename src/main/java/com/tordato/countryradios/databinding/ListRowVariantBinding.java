/*
 * Same four-field shape as ListRowBinding under a separate type: a RelativeLayout root, one plain
 * view and two text views, built only through the constructor.
 */
package com.tordato.countryradios.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ListRowVariantBinding implements ViewBinding {
    public final RelativeLayout rootLayout;
    public final View view;
    public final TextView firstTextView;
    public final TextView secondTextView;

    public ListRowVariantBinding(RelativeLayout relativeLayout, View view, TextView textView, TextView textView2) {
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
