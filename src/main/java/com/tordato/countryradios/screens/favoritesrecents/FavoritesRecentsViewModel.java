package com.tordato.countryradios.screens.favoritesrecents;

import androidx.datastore.core.A;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.c0;
import androidx.lifecycle.ViewModel;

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
public final class FavoritesRecentsViewModel extends ViewModel {
    public final kotlin.Lazy initialStateLazy = JsonFieldReader.lazy(FavoritesRecentsSourceProvider.initialStateSource);
    public final kotlin.Lazy dataLazy = JsonFieldReader.lazy(FavoritesRecentsSourceProvider.dataSource);
    public final kotlin.Lazy errorLazy = JsonFieldReader.lazy(FavoritesRecentsSourceProvider.errorSource);
    public final kotlin.Lazy scopeLazy = JsonFieldReader.lazy(new A(this, 14));
    public final MutableLiveData loadingState = new MutableLiveData();
    public final MutableLiveData refreshState = new MutableLiveData();
    public final MutableLiveData secondaryState = new MutableLiveData();
    public final MutableLiveData tertiaryState = new MutableLiveData();
    public final MutableLiveData quaternaryState = new MutableLiveData();
    /**
     * The exposed fields alias the same M instances as the private ones; they are not copies.
     */
    public final MutableLiveData exposedLoadingState = loadingState;
    public final MutableLiveData exposedRefreshState = refreshState;
    public final MutableLiveData exposedSecondaryState = secondaryState;
    public final MutableLiveData exposedTertiaryState = tertiaryState;
    public final MutableLiveData exposedQuaternaryState = quaternaryState;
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
