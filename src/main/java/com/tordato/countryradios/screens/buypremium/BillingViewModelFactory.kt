/*
 * Builds one of two view models from the dependency given at construction: the billing-manager
 * constructor gives BuyPremiumViewModel, the podcast constructor gives PodcastDetailViewModel.
 */
package com.tordato.countryradios.screens.buypremium

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garlano.coreprovider.billing.BillingUnlockManager
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.tordato.countryradios.screens.podcasts.PodcastDetailViewModel

class BillingViewModelFactory : ViewModelProvider.Factory {
    /**
     * Picks the branch in create: 0 for the billing constructor, 1 for the podcast one. Any value
     * other than 0 builds the podcast model.
     */
    private val kind: Int
    private val dependency: Any

    constructor(billing: BillingUnlockManager) {
        this.kind = 0
        this.dependency = billing
    }

    constructor(podcast: Podcast) {
        this.kind = 1
        this.dependency = podcast
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (kind) {
            0 -> BuyPremiumViewModel(dependency as BillingUnlockManager) as T
            else -> PodcastDetailViewModel(dependency as Podcast) as T
        }
    }
}
