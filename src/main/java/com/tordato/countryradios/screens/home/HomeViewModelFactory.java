/*
 * Builds a HomeViewModel from the tab flag and the repository it was given, whatever class is
 * requested. A caller that asks for another type gets a failed cast on its own side.
 */
package com.tordato.countryradios.screens.home;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.garlano.ituner.repositories.hometabs.HomeTabsRepository;

public final class HomeViewModelFactory implements ViewModelProvider.Factory {
    public final boolean tabsEnabled;
    public final HomeTabsRepository repository;

    public HomeViewModelFactory(boolean tabsEnabled, HomeTabsRepository repository) {
        this.tabsEnabled = tabsEnabled;
        this.repository = repository;
    }

    @Override
    public final ViewModel create(Class modelClass) {
        // Each call creates a new instance, and every instance shares the same repository object.
        return new HomeViewModel(tabsEnabled, repository);
    }
}
