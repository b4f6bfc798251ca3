package com.garlano.coreprovider.consent

import com.tordato.countryradios.screens.regions.detail.RegionDetailFragment

/**
 * OtherDeferredAction's mode 20 (a region's stations reload), moved here unchanged so the region
 * detail builds without the other screens of OtherDeferredAction.
 */
class RegionDetailDeferredAction(target: Any, mode: Int) : DeferredAction(target, mode) {
    override fun run() {
        when (mode) {
            20 -> (target as RegionDetailFragment).loadData()
        }
    }
}
