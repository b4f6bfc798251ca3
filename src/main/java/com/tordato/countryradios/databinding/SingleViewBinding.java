package com.tordato.countryradios.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

/**
 * Exposes a single view; the ViewGroup argument is not kept.
 */
public final class SingleViewBinding implements ViewBinding {
    public final View view;

    public SingleViewBinding(ViewGroup viewGroup, View view) {
        this.view = view;
    }
}
