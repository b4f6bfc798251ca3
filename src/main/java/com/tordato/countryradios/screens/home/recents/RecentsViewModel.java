/*
 * Holds the recents screen's state and starts loading it as soon as the view model is built. The
 * constructor prepares four deferred dependencies, then launches RecentsLoadCoroutine with this
 * view model in viewModelScope. state exposes the same LiveData as mutableState.
 */
package com.tordato.countryradios.screens.home.recents;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlin.Lazy;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RecentsViewModel extends ViewModel {
    public final Lazy primaryLazy;
    public final Lazy quaternaryLazy;
    public final MutableLiveData mutableState;
    public final MutableLiveData state;
    public final Lazy secondaryLazy;
    public final Lazy tertiaryLazy;

    public RecentsViewModel() {
        super();
        this.primaryLazy = com.tordato.countryradios.screens.regions.detail.JsonFieldReader.lazy(RepositoryProvider.SECONDARY);
        this.secondaryLazy = com.tordato.countryradios.screens.regions.detail.JsonFieldReader.lazy(RepositoryProvider.TERTIARY);
        this.tertiaryLazy = com.tordato.countryradios.screens.regions.detail.JsonFieldReader.lazy(new RepositoryFactory(this, 0));
        this.quaternaryLazy = com.tordato.countryradios.screens.regions.detail.JsonFieldReader.lazy(new RepositoryFactory(this, 1));
        // This must be assigned before loadRecents, because the coroutine receives this view model
        // and may begin running before the constructor returns.
        this.mutableState = new MutableLiveData();
        loadRecents();
        this.state = this.mutableState;
    }

    /**
     * Unlike the near-me model, no initial value is posted, so state holds null until one is set.
     * Each call starts another independent load.
     */
    public final void loadRecents() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RecentsLoadCoroutine(this, null));
    }
}
