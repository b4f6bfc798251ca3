/*
 * Wraps a RelativeLayout root and the MainActivityDynamicHeader found inside it under
 * dynamic_header; only bind builds it from a view.
 */
package com.tordato.countryradios.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.countryradios.base.customviews.MainActivityDynamicHeader;
import com.tordato.radios.no.R;

/**
 * The root and the header it holds.
 */
public final class DynamicHeaderBinding implements ViewBinding {
    private final RelativeLayout rootLayout;
    public final MainActivityDynamicHeader dynamicHeader;

    public DynamicHeaderBinding(RelativeLayout relativeLayout, MainActivityDynamicHeader mainActivityDynamicHeader) {
        this.rootLayout = relativeLayout;
        this.dynamicHeader = mainActivityDynamicHeader;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * Looks up dynamic_header and throws a NullPointerException naming that ID if it is absent, so
     * a binding never holds a null header; the passed view must itself be a RelativeLayout.
     */
    public static DynamicHeaderBinding bind(View view) {
        MainActivityDynamicHeader header = ViewBindings.findChildViewById(view, R.id.dynamic_header);
        if (header == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.dynamic_header)));
        }
        return new DynamicHeaderBinding((RelativeLayout) view, header);
    }
}
