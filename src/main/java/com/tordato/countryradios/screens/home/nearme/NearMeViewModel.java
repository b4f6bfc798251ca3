/*
 * Holds the near-me screen's state and starts its loading work. The constructor prepares four
 * deferred dependencies and one LiveData that begins in the loading state. applyFilter then
 * launches NearMeLoadCoroutine with the refresh flag and this view model.
 */
package com.tordato.countryradios.screens.home.nearme;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlin.Lazy;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class NearMeViewModel extends ViewModel {
    public final Lazy primaryLazy;
    public final Lazy quaternaryLazy;
    public final MutableLiveData mutableState;
    public final MutableLiveData state;
    public final Lazy secondaryLazy;
    public final Lazy tertiaryLazy;

    public NearMeViewModel() {
        super();
        this.primaryLazy = com.tordato.countryradios.screens.regions.detail.JsonFieldReader.lazy(ProviderLambda.settingsProvider);
        this.secondaryLazy = com.tordato.countryradios.screens.regions.detail.JsonFieldReader.lazy(ProviderLambda.repositoryProvider);
        this.tertiaryLazy = com.tordato.countryradios.screens.regions.detail.JsonFieldReader.lazy(new NearMeDependencyProvider(this, 0));
        this.quaternaryLazy = com.tordato.countryradios.screens.regions.detail.JsonFieldReader.lazy(new NearMeDependencyProvider(this, 1));
        MutableLiveData liveData = new MutableLiveData();
        this.mutableState = liveData;
        // postValue hands the value to the main thread, so reading the LiveData right after
        // construction can still return null until the posted value lands.
        liveData.postValue(NearMeLoadingState.INSTANCE);
        // This is the same object as mutableState, exposed under a second field.
        this.state = liveData;
    }

    /**
     * Each call launches a new coroutine on Dispatchers.Default inside viewModelScope, so it is
     * cancelled when the view model is cleared. Nothing here cancels an earlier run.
     */
    public final void applyFilter(boolean refresh) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlinx.coroutines.Dispatchers.getDefault(), CoroutineStart.DEFAULT, new NearMeLoadCoroutine(refresh, this));
    }
}
