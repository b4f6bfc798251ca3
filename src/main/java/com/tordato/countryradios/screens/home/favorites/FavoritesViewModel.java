/*
 * Holds a favorites list's lazily built sources and two factories, along with one LiveData for the
 * load state. Construction launches the load at once in the view model scope without naming a
 * dispatcher, so the task runs on viewModelScope's own main-thread dispatcher.
 */
package com.tordato.countryradios.screens.home.favorites;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.tordato.countryradios.screens.regions.detail.JsonFieldReader;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class FavoritesViewModel extends ViewModel {
    public final kotlin.Lazy initialStateLazy = JsonFieldReader.lazy(FavoritesSourceProvider.recentsSource);
    public final kotlin.Lazy dataLazy = JsonFieldReader.lazy(FavoritesSourceProvider.fallbackSource);
    /**
     * Factory kinds 0 and 1 each receive this view model and are built lazily.
     */
    public final kotlin.Lazy errorLazy = JsonFieldReader.lazy(new FavoritesFactory(this, 0));
    public final kotlin.Lazy scopeLazy = JsonFieldReader.lazy(new FavoritesFactory(this, 1));
    public final MutableLiveData loadingState = new MutableLiveData();
    public final MutableLiveData exposedLoadingState;

    public FavoritesViewModel() {
        // Runs before exposedLoadingState is assigned, so that field is still null at the moment
        // the launch happens.
        loadFavorites();
        exposedLoadingState = loadingState;
    }

    public final void loadFavorites() {
        // No job reference is kept and nothing is cancelled, so repeated calls run their load
        // tasks side by side.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FavoritesLoadTask(this, null));
    }
}
