/*
 * Starts loading podcast episodes as soon as the view model is created and exposes them through
 * episodes, the same LiveData as mutableEpisodes. episodes holds null until a value is set.
 */
package com.tordato.countryradios.screens.podcasts;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.garlano.ituner.repositories.PodcastRepository;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PodcastsViewModel extends ViewModel {
    public final MutableLiveData mutableEpisodes;
    public final MutableLiveData episodes;
    /**
     * Refers to the static PodcastRepository.INSTANCE rather than creating its own repository.
     */
    public final PodcastRepository repository = PodcastRepository.INSTANCE;

    public PodcastsViewModel() {
        super();
        MutableLiveData liveData = new MutableLiveData();
        // Assigned before the launch, because PodcastLoadCoroutine receives this view model and
        // may start running before the constructor finishes.
        this.mutableEpisodes = liveData;
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PodcastLoadCoroutine(this, null));
        this.episodes = liveData;
    }
}
