package com.tordato.countryradios.screens.podcasts;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * FragmentStartObserver's kind 0 (the podcasts tab), moved here unchanged so the podcasts tab builds
 * without the other screens of FragmentStartObserver. The fragment must be a PodcastsFragment, or
 * the cast throws.
 */
public final class PodcastsStartObserver implements DefaultLifecycleObserver {
    public final int kind;
    public final Lifecycle owner;
    public final Fragment fragment;

    public PodcastsStartObserver(Lifecycle lifecycle, Fragment fragment, int i) {
        this.kind = i;
        this.owner = lifecycle;
        this.fragment = fragment;
    }

    @Override
    public final void onStart(LifecycleOwner lifecycleOwner) {
        Fragment fragment = this.fragment;
        Lifecycle lifecycle = this.owner;
        switch (this.kind) {
            case 0:
                lifecycle.removeObserver(this);
                ((PodcastsFragment) fragment).observePodcasts();
                return;
        }
    }
}
