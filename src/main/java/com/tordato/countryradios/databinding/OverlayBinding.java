package com.tordato.countryradios.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

public final class OverlayBinding implements ViewBinding {
    public final View firstView;
    public final View secondView;
    private final View rootView;

    /**
     * The first view is also the root.
     */
    public OverlayBinding(View view, View view2) {
        this.rootView = view;
        this.firstView = view;
        this.secondView = view2;
    }

    /**
     * The ImageView becomes firstView and the FrameLayout secondView, opposite to argument order;
     * the FrameLayout is the root.
     */
    public OverlayBinding(FrameLayout frameLayout, ImageView imageView) {
        this.rootView = frameLayout;
        this.secondView = frameLayout;
        this.firstView = imageView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
