package com.tordato.countryradios.screens.podcasts;

import androidx.lifecycle.M;
import androidx.lifecycle.c0;
import androidx.lifecycle.l0;

import com.garlano.ituner.repositories.PodcastRepository;

import kotlinx.coroutines.H;

public final class PodcastsViewModel extends l0 {
    public final M mutableEpisodes;
    public final M episodes;
    public final PodcastRepository repository = PodcastRepository.instance;

    public PodcastsViewModel() {
        super();
        M liveData = new M();
        this.mutableEpisodes = liveData;
        // Loading starts at construction, so episodes can fill before any observer attaches.
        // episodes and mutableEpisodes are the same object.
        H.z(c0.i(this), null, null, new PodcastLoadCoroutine(this, null), 3);
        this.episodes = liveData;
    }
}
