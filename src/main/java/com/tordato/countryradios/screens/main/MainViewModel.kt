package com.tordato.countryradios.screens.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlano.ituner.repositories.SortedUserDataRepository
import com.garlano.mytuner.dataprovider.db.objects.CommonMediaBaseItem
import com.hadilq.liveevent.LiveEvent

class MainViewModel: ViewModel() {

    /**
     * Built on first read only, e.g. when a deeplink is resolved.
     */
    val repository: Lazy<SortedUserDataRepository> = lazy { SortedUserDataRepository() }

    /**
     * LiveEvent hands each posted value to observers once, so a menu or a dismiss is not replayed
     * after rotation.
     */
    private val itemMenuEvents = LiveEvent<Any>()
    private val dismissEvents = LiveEvent<Pair<String?, RadioDeeplinkInfo?>>()
    private val resultEvents = LiveEvent<MainActivityResult?>()

    val itemMenu = itemMenuEvents
    val dismiss = dismissEvents
    val result = resultEvents

    /**
     * The radio a deeplink asked for, with its request key (RadioSelectionLoader posts it).
     */
    val radioDeeplink = dismissEvents

    /**
     * The podcast a deeplink asked for, once loaded (LoadPodcastCoroutine posts it).
     */
    val openPodcastState = resultEvents

    /**
     * The id of the podcast a deeplink asked for, until it is opened.
     */
    val podcastRequest = MutableLiveData<Long?>()

    /**
     * The ignored result key travels with the clicked item unchanged.
     */
    fun showItemMenu(item: CommonMediaBaseItem, ignoredFragmentResultKey: String?) {
        itemMenuEvents.postValue(ClickedItem(item, ignoredFragmentResultKey))
    }

    fun closeMenu() {
        itemMenuEvents.postValue(QuitMenu)
    }

}
