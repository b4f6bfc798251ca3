package com.tordato.countryradios.screens.podcasts;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.tordato.countryradios.screens.search.SearchFragment;
import com.tordato.countryradios.screens.search.SearchFragment2;

/**
 * FragmentStartObserver's search kinds (2 the search screen, 3 its short results lists), moved
 * here so the search screens build without the other screens. The fragment must be of that type,
 * or the cast throws.
 */
public final class SearchStartObserver implements DefaultLifecycleObserver {
    public final int kind;
    public final Lifecycle owner;
    public final Fragment fragment;

    public SearchStartObserver(Lifecycle lifecycle, Fragment fragment, int i) {
        this.kind = i;
        this.owner = lifecycle;
        this.fragment = fragment;
    }

    @Override
    public final void onStart(LifecycleOwner lifecycleOwner) {
        Fragment fragment = this.fragment;
        Lifecycle lifecycle = this.owner;
        switch (this.kind) {
            case 2:
                lifecycle.removeObserver(this);
                ((SearchFragment) fragment).observeViewModel();
                return;
            case 3:
                lifecycle.removeObserver(this);
                ((SearchFragment2) fragment).observeViewModel();
                return;
        }
    }
}
