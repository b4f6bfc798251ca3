package com.garlano.coreprovider.consent

import com.tordato.countryradios.screens.home.nearme.NearMeFragment

/**
 * OtherDeferredAction's mode 12 (the near-me stations reload), moved here so the near-me screen
 * builds without the other screens of OtherDeferredAction; its viewModel/loadStations/userLocation
 * are joined to the screen's nearMeViewModel.applyFilter and its location permission.
 */
class NearMeDeferredAction(target: Any, mode: Int) : DeferredAction(target, mode) {
    override fun run() {
        when (mode) {
            12 -> {
                val fragment = target as NearMeFragment
                // The location permission is read when this runs, not when the action was created.
                fragment.nearMeViewModel.applyFilter(fragment.hasCoarseLocationPermission())
            }
        }
    }
}
