package com.tordato.countryradios.screens.favoritesrecents;

import androidx.datastore.core.A;
import androidx.lifecycle.M;
import androidx.lifecycle.c0;
import androidx.lifecycle.l0;

import com.tordato.countryradios.base.viewmodel.Loading;
import com.tordato.countryradios.screens.regions.detail.JsonFieldReader;

import kotlinx.coroutines.F0;
import kotlinx.coroutines.H;
import kotlinx.coroutines.T;
import kotlinx.coroutines.w0;

/**
 * Each request cancels the previous job of its own kind before launching, so a newer load or
 * refresh supersedes an older one.
 */
public final class FavoritesRecentsViewModel extends l0 {
    public final kotlin.m initialStateLazy = JsonFieldReader.lazy(FavoritesRecentsSourceProvider.initialStateSource);
    public final kotlin.m dataLazy = JsonFieldReader.lazy(FavoritesRecentsSourceProvider.dataSource);
    public final kotlin.m errorLazy = JsonFieldReader.lazy(FavoritesRecentsSourceProvider.errorSource);
    public final kotlin.m scopeLazy = JsonFieldReader.lazy(new A(this, 14));
    public final M loadingState = new M();
    public final M refreshState = new M();
    public final M secondaryState = new M();
    public final M tertiaryState = new M();
    public final M quaternaryState = new M();
    /**
     * The exposed fields alias the same M instances as the private ones; they are not copies.
     */
    public final M exposedLoadingState = loadingState;
    public final M exposedRefreshState = refreshState;
    public final M exposedSecondaryState = secondaryState;
    public final M exposedTertiaryState = tertiaryState;
    public final M exposedQuaternaryState = quaternaryState;
    public F0 extraJob;
    public F0 loadJob;
    public F0 refreshJob;

    public final void loadFavorites() {
        w0 job = this.loadJob;
        if (job != null) {
            job.a(null);
        }
        // Loading is posted before the new job launches, so observers see it even if the job
        // finishes quickly.
        this.loadingState.postValue(Loading.INSTANCE);
        this.loadJob = H.z(c0.i(this), T.b, null, new LoadFavoritesTask(this, null), 2);
    }

    public final void refreshRecents() {
        w0 job = this.refreshJob;
        if (job != null) {
            job.a(null);
        }
        this.refreshState.postValue(Loading.INSTANCE);
        this.refreshJob = H.z(c0.i(this), T.b, null, new RefreshRecentsTask(this, null), 2);
    }
}
