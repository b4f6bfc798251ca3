/*
 * Two observers for the search fragment. SearchStateObserver shows the progress bar while loading,
 * then hides it and records usedSearch for both Success and Failed. SearchNavigationObserver turns
 * search events into navigation. ShowMoreResults opens the full results screen with the content
 * type in a bundle. ClickEvent runs j.v on the root view, then either opens a podcast's detail
 * screen or asks the media browser connection to play a Playable.
 */
package com.tordato.countryradios.screens.search

import android.os.Bundle
import android.view.View
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.tordato.countryradios.base.viewmodel.Failed
import com.tordato.countryradios.base.viewmodel.Loading
import com.tordato.countryradios.base.viewmodel.Success
import com.tordato.countryradios.base.viewmodel.UiState
import com.tordato.countryradios.fragments.FragmentUtils
import com.tordato.radios.no.R

class SearchStateObserver(val fragment: SearchFragment) : (Any?) -> Unit {
    override fun invoke(uiState: Any?): Unit = with(fragment) {
        // A value that is not a UiState, null included, makes this cast throw, and UiState
        // subtypes other than these three change nothing.
        when (uiState as UiState) {
            is Loading -> {
                binding.progress.visibility = View.VISIBLE
            }
            is Success -> {
                analytics.value.usedSearch()
                binding.progress.visibility = View.GONE
            }
            is Failed -> {
                analytics.value.usedSearch()
                binding.progress.visibility = View.GONE
            }
        }
    }

}

/**
 * Handles the navigation events of the search screen.
 */
class SearchNavigationObserver(val fragment: SearchFragment) : (Any?) -> Unit {
    override fun invoke(uiState: Any?): Unit = with(fragment) {
        // A value that is not a SearchEvent, null included, makes this cast throw.
        when (val event = uiState as SearchEvent) {
            is ShowMoreResults -> {
                val navController = com.google.firebase.b.j(fragment)
                val bundle = Bundle().apply {
                    putInt("contentType", event.contentType)
                }
                // The null third argument passes no navigation options.
                navController.navigate(
                        R.id.action_to_searchResultsFullFragment,
                        bundle,
                        null
                )
            }
            is ClickEvent -> {
                com.facebook.appevents.codeless.j.v(binding.root)

                // Podcast is tested first, so an item that is both a Podcast and a Playable opens
                // the detail screen; items of any other type do nothing.
                when (val item: Any = event.item) {
                    is Podcast -> com.google.firebase.b.j(fragment).navigate(ActionSearchFragmentToPodcastDetailFragment(item))
                    is Playable -> {
                        val mediaID = item.mediaID
                        (mediaBrowserConnection.d_3 as com.android.billingclient.api.x?)?.let {
                            val bundle = Bundle(1)
                            // The bundle holds one extra, SEARCH under the key tordato.STATISTICS,
                            // and is sent with the media id.
                            bundle.putString("tordato.STATISTICS", "SEARCH")
                            it.G().a(bundle, mediaID)
                            // The flag is set only after the play request has been passed on.
                            FragmentUtils.setPlayRequested(true)
                        }
                    }
                }
            }
        }
    }

}
