/*
 * Builds one of four view models from an int type code, passing each the same DispatchHandler.
 */
package com.tordato.countryradios.screens.locals;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.garlano.android.fragment.DispatchHandler;
import com.tordato.countryradios.screens.regions.RegionsViewModel;
import com.tordato.countryradios.screens.world.bycountry.CountriesViewModel;
import com.tordato.countryradios.screens.world.bygenre.GenresViewModel;

public final class LocalsViewModelFactory implements ViewModelProvider.Factory {
    public final int type;
    public final DispatchHandler fragment;

    public LocalsViewModelFactory(DispatchHandler dispatchHandler, int i) {
        this.type = i;
        this.fragment = dispatchHandler;
    }

    @Override
    public final ViewModel create(Class cls) {
        // cls is ignored and the type code alone picks the class, so the caller must request the
        // matching class or the provider's cast of the result fails. 0 gives LocalsViewModel, 1
        // RegionsViewModel, 2 CountriesViewModel, and any other value GenresViewModel.
        switch (this.type) {
            case 0:
                return new LocalsViewModel(this.fragment);
            case 1:
                return new RegionsViewModel(this.fragment);
            case 2:
                return new CountriesViewModel(this.fragment);
            default:
                return new GenresViewModel(this.fragment);
        }
    }
}
