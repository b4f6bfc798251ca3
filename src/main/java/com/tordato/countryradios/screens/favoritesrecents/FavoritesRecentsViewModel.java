/*
 * Holds the state of a favorites/recents screen: lazily created dependencies, five LiveData
 * channels that are each also published under a second field, and the jobs for background work.
 * loadFavorites and refreshRecents follow the same steps, each on its own job and channel. Each
 * cancels its previous job, posts Loading, then launches a task on the default dispatcher in the
 * view model scope, so a new call supersedes a running one. toggleFavorite builds the favorites
 * use case on its first call and delegates to it.
 */
package com.tordato.countryradios.screens.favoritesrecents;

import androidx.datastore.core.FavoritesRecentsCases;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.tordato.countryradios.base.viewmodel.Loading;
import com.tordato.countryradios.screens.regions.detail.JsonFieldReader;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

public final class FavoritesRecentsViewModel extends ViewModel {
    public final kotlin.Lazy initialStateLazy = JsonFieldReader.lazy(DependencyProvider.Companion.getProviderRepository());
    public final kotlin.Lazy dataLazy = JsonFieldReader.lazy(DependencyProvider.Companion.getProviderPlayablesByHometab());
    public final kotlin.Lazy errorLazy = JsonFieldReader.lazy(DependencyProvider.Companion.getProviderPlayablesGroup());
    /**
     * Built with this view model and kind 14; toggleFavorite casts the lazy value to
     * FavoritesUseCase, so the factory must produce that type.
     */
    public final kotlin.Lazy scopeLazy = JsonFieldReader.lazy(new FavoritesRecentsCases(this, 14));
    public final MutableLiveData loadingState = new MutableLiveData();
    public final MutableLiveData refreshState = new MutableLiveData();
    public final MutableLiveData secondaryState = new MutableLiveData();
    // The player state (UiPlayerState) and the list events (ListEvent) the three lists observe.
    public final MutableLiveData tertiaryState = new MutableLiveData();
    public final MutableLiveData quaternaryState = new MutableLiveData();
    /**
     * These point to the same LiveData objects as the fields above, not to copies, so a value
     * posted through either field reaches the observers of both.
     */
    public final MutableLiveData exposedLoadingState = loadingState;
    public final MutableLiveData exposedRefreshState = refreshState;
    public final MutableLiveData exposedSecondaryState = secondaryState;
    public final MutableLiveData exposedTertiaryState = tertiaryState;
    public final MutableLiveData exposedQuaternaryState = quaternaryState;
    public Job extraJob;
    public Job loadJob;
    public Job refreshJob;

    public final void loadFavorites() {
        Job job = this.loadJob;
        if (job != null) {
            // Cancelling first stops an older load from finishing after a newer one has started;
            // coroutine cancellation is cooperative, so the old task stops only at a suspension or
            // cancellation check.
            job.cancel(null);
        }
        // postValue works from any thread, and because it is posted before the launch, observers
        // see Loading before anything the new task posts.
        this.loadingState.postValue(Loading.INSTANCE);
        // Because the job runs in viewModelScope, it is cancelled automatically when the view
        // model is cleared.
        this.loadJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new FavoritesLoadTask(this));
    }

    public final void refreshRecents() {
        Job job = this.refreshJob;
        if (job != null) {
            job.cancel(null);
        }
        this.refreshState.postValue(Loading.INSTANCE);
        // Same pattern as loadFavorites, but on refreshJob and refreshState, so a load and a
        // refresh can run at the same time.
        this.refreshJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new RecentsRefreshTask(this));
    }

    /**
     * Adds the item to the favorites or removes it (the favorites use case); true when it is a
     * favorite afterwards.
     */
    public boolean toggleFavorite(com.garlano.mytuner.dataprovider.db.objects.FavoriteItem item) {
        // The first call here triggers the lazy initializer and builds the use case.
        return ((com.garlano.ituner.usecases.usercontent.FavoritesUseCase) scopeLazy.getValue()).toggleFavorite(item);
    }
}
