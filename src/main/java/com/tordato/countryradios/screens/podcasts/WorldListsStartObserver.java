package com.tordato.countryradios.screens.podcasts;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.tordato.countryradios.screens.world.bycountry.WorldPlayablesByCountryFragment;
import com.tordato.countryradios.screens.world.bygenre.WorldPlayablesByGenreFragment;

/**
 * FragmentStartObserver's kinds 4 (the world list by country) and any other above 3 (by genre),
 * moved here unchanged so those screens build without the other screens of FragmentStartObserver.
 */
public final class WorldListsStartObserver implements DefaultLifecycleObserver {
    public final int kind;
    public final Lifecycle owner;
    public final Fragment fragment;

    public WorldListsStartObserver(Lifecycle lifecycle, Fragment fragment, int i) {
        this.kind = i;
        this.owner = lifecycle;
        this.fragment = fragment;
    }

    @Override
    public final void onStart(LifecycleOwner lifecycleOwner) {
        Fragment fragment = this.fragment;
        Lifecycle lifecycle = this.owner;
        switch (this.kind) {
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
