package com.tordato.countryradios.screens.podcasts;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.tordato.countryradios.screens.regions.RegionsListFragment;

/**
 * FragmentStartObserver's kind 1 (the regions list), moved here unchanged so the regions list
 * builds without the other screens of FragmentStartObserver.
 */
public final class RegionsStartObserver implements DefaultLifecycleObserver {
    public final int kind;
    public final Lifecycle owner;
    public final Fragment fragment;

    public RegionsStartObserver(Lifecycle lifecycle, Fragment fragment, int i) {
        this.kind = i;
        this.owner = lifecycle;
        this.fragment = fragment;
    }

    @Override
    public final void onStart(LifecycleOwner lifecycleOwner) {
        Fragment fragment = this.fragment;
        Lifecycle lifecycle = this.owner;
        switch (this.kind) {
            case 1:
                lifecycle.removeObserver(this);
                ((RegionsListFragment) fragment).observeRegions();
                return;
        }
    }
}
