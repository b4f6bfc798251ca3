package com.tordato.countryradios.screens.home.favorites;

import androidx.lifecycle.M;
import androidx.lifecycle.c0;
import androidx.lifecycle.l0;

import com.tordato.countryradios.screens.regions.detail.JsonFieldReader;

import kotlinx.coroutines.H;

public final class FavoritesViewModel extends l0 {
    public final kotlin.m initialStateLazy = JsonFieldReader.lazy(FavoritesSourceProvider.recentsSource);
    public final kotlin.m dataLazy = JsonFieldReader.lazy(FavoritesSourceProvider.fallbackSource);
    public final kotlin.m errorLazy = JsonFieldReader.lazy(new FavoritesFactory(this, 0));
    public final kotlin.m scopeLazy = JsonFieldReader.lazy(new FavoritesFactory(this, 1));
    public final M loadingState = new M();
    public final M exposedLoadingState;

    /**
     * Construction starts the first load, so creating the model is enough to fetch data.
     */
    public FavoritesViewModel() {
        loadFavorites();
        exposedLoadingState = loadingState;
    }

    public final void loadFavorites() {
        // Each call launches a new job without cancelling earlier ones.
        H.z(c0.i(this), null, null, new FavoritesLoadTask(this, null), 3);
    }
}
