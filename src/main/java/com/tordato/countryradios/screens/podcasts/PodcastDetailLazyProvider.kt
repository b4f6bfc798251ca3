/*
 * Each instance runs one action fixed by caseIndex. Index 0 builds a FavoritesUseCase from a fresh
 * sorted user-data repository and the fragment's analytics tracker. Index 1 releases and drops the
 * fragment's adapter, and index 2 drops its span lookup. Any other index builds a
 * BillingViewModelFactory for the fragment's podcast, which must be non-null.
 */
package com.tordato.countryradios.screens.podcasts

import com.garlano.ituner.repositories.SortedUserDataRepository
import com.garlano.ituner.usecases.usercontent.FavoritesUseCase
import com.tordato.countryradios.screens.buypremium.BillingViewModelFactory

class PodcastDetailLazyProvider(
    private val fragment: PodcastDetailFragment,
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
        2 -> {
            fragment.spanSizeLookup = null
        }
        else -> BillingViewModelFactory(requireNotNull(fragment.podcast))
    }
}
