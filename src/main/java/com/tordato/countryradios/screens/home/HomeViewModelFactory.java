package com.tordato.countryradios.screens.home;

import androidx.lifecycle.l0;
import androidx.lifecycle.o0;

import com.garlano.ituner.repositories.hometabs.HomeTabsRepository;

public final class HomeViewModelFactory implements o0 {
    public final boolean tabsEnabled;
    public final HomeTabsRepository repository;

    public HomeViewModelFactory(boolean tabsEnabled, HomeTabsRepository repository) {
        this.tabsEnabled = tabsEnabled;
        this.repository = repository;
    }

    /**
     * modelClass is ignored; this always builds a HomeViewModel from the stored flag and
     * repository.
     */
    @Override
    public final l0 c(Class modelClass) {
        return new HomeViewModel(tabsEnabled, repository);
    }
}
