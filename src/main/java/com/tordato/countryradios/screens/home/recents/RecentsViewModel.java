package com.tordato.countryradios.screens.home.recents;

import androidx.lifecycle.M;
import androidx.lifecycle.c0;
import androidx.lifecycle.l0;

import kotlin.m;

import kotlinx.coroutines.H;

public final class RecentsViewModel extends l0 {
    public final m primaryLazy;
    public final m quaternaryLazy;
    public final M mutableState;
    public final M state;
    public final m secondaryLazy;
    public final m tertiaryLazy;

    public RecentsViewModel() {
        super();
        this.primaryLazy = com.tordato.countryradios.screens.regions.detail.DetailUtils.lazy(RepositoryProvider.SECONDARY);
        this.secondaryLazy = com.tordato.countryradios.screens.regions.detail.DetailUtils.lazy(RepositoryProvider.TERTIARY);
        this.tertiaryLazy = com.tordato.countryradios.screens.regions.detail.DetailUtils.lazy(new RepositoryFactory(this, 0));
        this.quaternaryLazy = com.tordato.countryradios.screens.regions.detail.DetailUtils.lazy(new RepositoryFactory(this, 1));
        // No initial value is posted, so observers get nothing until the first load publishes.
        this.mutableState = new M();
        // The load starts here, in the constructor. state is the same object as mutableState, so
        // assigning it afterwards changes nothing for observers.
        loadRecents();
        this.state = this.mutableState;
    }

    /**
     * Public so callers can reload. Every call starts a new coroutine.
     */
    public final void loadRecents() {
        H.z(c0.i(this), null, null, new RecentsLoadCoroutine(this, null), 3);
    }
}
