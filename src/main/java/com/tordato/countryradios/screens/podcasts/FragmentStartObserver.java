/*
 * Runs a fragment's observe method once, on the first onStart of the given lifecycle, then
 * detaches itself. The int kind selects both the fragment type to cast to and the method to call.
 */
package com.tordato.countryradios.screens.podcasts;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.tordato.countryradios.screens.regions.RegionsListFragment;
import com.tordato.countryradios.screens.search.SearchFragment;
import com.tordato.countryradios.screens.search.SearchFragment2;
import com.tordato.countryradios.screens.world.bycountry.WorldPlayablesByCountryFragment;
import com.tordato.countryradios.screens.world.bygenre.WorldPlayablesByGenreFragment;

public final class FragmentStartObserver implements DefaultLifecycleObserver {
    public final int kind;
    public final Lifecycle owner;
    public final Fragment fragment;

    public FragmentStartObserver(Lifecycle lifecycle, Fragment fragment, int i) {
        this.kind = i;
        this.owner = lifecycle;
        this.fragment = fragment;
    }

    @Override
    public final void onStart(LifecycleOwner lifecycleOwner) {
        Fragment fragment = this.fragment;
        Lifecycle lifecycle = this.owner;
        // Kind 0 is podcasts, 1 the regions list, 2 and 3 the two search fragments, 4 by-country,
        // and any other value by-genre. The fragment passed in must be the type its kind casts to,
        // or the cast throws ClassCastException after the observer has already been removed.
        switch (this.kind) {
            case 0:
                // Removing the observer before calling the method makes this one-shot, so later
                // starts of the same lifecycle do not call it again.
                lifecycle.removeObserver(this);
                ((PodcastsFragment) fragment).observePodcasts();
                return;
            case 1:
                lifecycle.removeObserver(this);
                ((RegionsListFragment) fragment).observeRegions();
                return;
            case 2:
                lifecycle.removeObserver(this);
                ((SearchFragment) fragment).observeViewModel();
                return;
            case 3:
                lifecycle.removeObserver(this);
                ((SearchFragment2) fragment).observeViewModel();
                return;
            case 4:
                lifecycle.removeObserver(this);
                ((WorldPlayablesByCountryFragment) fragment).observeCountries();
                return;
            default:
                lifecycle.removeObserver(this);
                ((WorldPlayablesByGenreFragment) fragment).observeGenres();
                return;
        }
    }
}
