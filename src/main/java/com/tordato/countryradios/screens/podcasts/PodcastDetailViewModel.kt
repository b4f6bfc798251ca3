/*
 * Loads a podcast's episodes and description off the main thread and exposes them as UiState:
 * Loading first, then either Success with PodcastDetailData or Failed with the thrown error.
 * Loading starts on construction, and each reload cancels the previous job.
 */
package com.tordato.countryradios.screens.podcasts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garlano.ituner.repositories.PodcastRepository
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.tordato.countryradios.base.viewmodel.Failed
import com.tordato.countryradios.base.viewmodel.Loading
import com.tordato.countryradios.base.viewmodel.Success
import com.tordato.countryradios.base.viewmodel.UiState
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class PodcastDetailViewModel(
    private val podcast: Podcast
) : ViewModel() {

    private val detailLiveData = MutableLiveData<UiState>()
    val details: LiveData<UiState> = detailLiveData

    private var job: Job? = null

    init {
        loadDetails()
    }

    fun loadDetails() {
        // Cancelling first keeps an older, slower load from overwriting the result of this one.
        job?.cancel()
        detailLiveData.postValue(Loading)

        job = viewModelScope.launch(kotlinx.coroutines.Dispatchers.Default) {
            try {
                val episodes = PodcastRepository.getEpisodes(podcast.id)
                val fetchedPodcast = PodcastRepository.fetchPodcast(podcast.id)
                // A null episode list throws here and ends up as Failed; a missing podcast only
                // blanks the description.
                Success(PodcastDetailData(fetchedPodcast?.description ?: "", episodes!!)).let {
                    if (isActive) detailLiveData.postValue(it)
                }
            } catch (e: Throwable) {
                // Catching Throwable also catches cancellation, so the isActive check keeps a
                // cancelled job from posting Failed.
                if (isActive) detailLiveData.postValue(Failed(e))
            }
        }
    }

    override fun onCleared() {
        job?.cancel()
        job = null
    }
}
