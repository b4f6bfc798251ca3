package com.tordato.countryradios.screens.home.nearme;

import androidx.lifecycle.M;
import androidx.lifecycle.c0;
import androidx.lifecycle.l0;

import kotlin.m;

import kotlinx.coroutines.H;

/**
 * The four dependencies are created lazily on first use. The NearMeDependencyProvider ones receive
 * this view model and an index, 0 or 1.
 */
public final class NearMeViewModel extends l0 {
    public final m primaryLazy;
    public final m quaternaryLazy;
    public final M mutableState;
    public final M state;
    public final m secondaryLazy;
    public final m tertiaryLazy;

    public NearMeViewModel() {
        super();
        this.primaryLazy = com.tordato.countryradios.screens.regions.detail.DetailUtils.lazy(ProviderLambda.settingsProvider);
        this.secondaryLazy = com.tordato.countryradios.screens.regions.detail.DetailUtils.lazy(ProviderLambda.repositoryProvider);
        this.tertiaryLazy = com.tordato.countryradios.screens.regions.detail.DetailUtils.lazy(new NearMeDependencyProvider(this, 0));
        this.quaternaryLazy = com.tordato.countryradios.screens.regions.detail.DetailUtils.lazy(new NearMeDependencyProvider(this, 1));
        M liveData = new M();
        this.mutableState = liveData;
        // The loading state is posted first, so observers start from it. Because postValue is
        // asynchronous, they may not see it at once. state and mutableState are the same object.
        liveData.postValue(NearMeLoadingState.INSTANCE);
        this.state = liveData;
    }

    /**
     * Each call launches another load coroutine. Nothing here cancels an earlier one.
     */
    public final void applyFilter(boolean refresh) {
        H.z(c0.i(this), kotlinx.coroutines.T.b, null, new NearMeLoadCoroutine(refresh, this, null), 2);
    }
}
