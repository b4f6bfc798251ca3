/*
 * Each instance runs one action fixed by caseIndex. Index 0 returns a FavoritesUseCase built from
 * a new sorted user-data repository and the fragment's analytics tracker. Index 1 releases and
 * clears the adapter, and any other index turns loadingAllowed off.
 */
package com.tordato.countryradios.screens.podcasts

import com.garlano.ituner.repositories.SortedUserDataRepository
import com.garlano.ituner.usecases.usercontent.FavoritesUseCase

class PodcastsLazyProvider(
    private val fragment: PodcastsFragment,
    private val caseIndex: Int
) : () -> Any? {
    override fun invoke(): Any? = when (caseIndex) {
        0 -> {
            val repository = SortedUserDataRepository()
            val tracker = fragment.analyticsTracker.value
            FavoritesUseCase(repository, tracker)
        }
        1 -> {
            fragment.adapter?.release()
            fragment.adapter = null
        }
        else -> {
            fragment.loadingAllowed = false
        }
    }
}
