package com.tordato.countryradios.screens.podcasts;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.q;
import androidx.lifecycle.z;

import com.tordato.countryradios.screens.regions.RegionsListFragment;
import com.tordato.countryradios.screens.search.SearchFragment;
import com.tordato.countryradios.screens.search.SearchFragment2;
import com.tordato.countryradios.screens.world.bycountry.WorldPlayablesByCountryFragment;
import com.tordato.countryradios.screens.world.bygenre.WorldPlayablesByGenreFragment;

import kotlin.reflect.w;

/**
 * kind selects the fragment: 0 podcasts, 1 regions, 2 search, 3 the second search screen, 4
 * by-country, and any other value by-genre. The fragment must be of that type, or the cast throws.
 */
public final class FragmentStartObserver implements androidx.lifecycle.f {
    public final int kind;
    public final q owner;
    public final Fragment fragment;

    public FragmentStartObserver(q lifecycle, Fragment fragment, int i) {
        this.kind = i;
        this.owner = lifecycle;
        this.fragment = fragment;
    }

    @Override
    public final void onStart(z lifecycleOwner) {
        Fragment fragment = this.fragment;
        q lifecycle = this.owner;
        switch (this.kind) {
            case 0:
                lifecycle.b(this);
                w[] podcastsProperties = PodcastsFragment.bindingProperties;
                ((PodcastsFragment) fragment).observePodcasts();
                return;
            case 1:
                lifecycle.b(this);
                w[] regionsProperties = RegionsListFragment.bindingProperties;
                ((RegionsListFragment) fragment).observeRegions();
                return;
            case 2:
                lifecycle.b(this);
                w[] searchProperties = SearchFragment.bindingProperties;
                ((SearchFragment) fragment).observeViewModel();
                return;
            case 3:
                lifecycle.b(this);
                io.valnetra.c searchLog = SearchFragment2.log;
                ((SearchFragment2) fragment).observeViewModel();
                return;
            case 4:
                lifecycle.b(this);
                w[] countryProperties = WorldPlayablesByCountryFragment.bindingProperties;
                ((WorldPlayablesByCountryFragment) fragment).observeCountries();
                return;
            default:
                lifecycle.b(this);
                w[] genreProperties = WorldPlayablesByGenreFragment.bindingProperties;
                ((WorldPlayablesByGenreFragment) fragment).observeGenres();
                return;
        }
    }
}
