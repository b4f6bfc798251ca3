/*
 * Bundles three actions picked by kind: kind 0 builds a new FavoritesUseCase, kind 1 releases and
 * drops the fragment's adapter, any other kind builds a ViewModelFactory.
 */
package com.tordato.countryradios.screens.regions.detail

import com.garlano.android.fragment.DispatchHandler
import com.garlano.ituner.repositories.SortedUserDataRepository
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.ituner.usecases.usercontent.FavoritesUseCase

class RegionDetailCallbacks(private val fragment: RegionDetailFragment, private val kind: Int) : () -> Any {

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                return FavoritesUseCase(SortedUserDataRepository(), fragment.analytics)
            }
            1 -> {
                // A second call finds adapter null and skips release.
                fragment.adapter?.release()
                fragment.adapter = null
                return Unit
            }
            else -> {
                // Each call makes a fresh FavoritesUseCase, not the one kind 0 returns.
                return ViewModelFactory(
                    DispatchHandler(
                        LocationUseCase),
                    FavoritesUseCase(SortedUserDataRepository(), fragment.analytics), 0
                )
            }
        }
    }

}
