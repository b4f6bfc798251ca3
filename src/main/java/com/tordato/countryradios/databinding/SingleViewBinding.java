package com.tordato.countryradios.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

/**
 * Exposes a single view; the ViewGroup argument is kept only as the root.
 */
public final class SingleViewBinding implements ViewBinding {
    public final View view;
    private final ViewGroup rootView;

    public SingleViewBinding(ViewGroup viewGroup, View view) {
        this.rootView = viewGroup;
        this.view = view;
    }

    @Override
    public ViewGroup getRoot() {
        return rootView;
    }
}
