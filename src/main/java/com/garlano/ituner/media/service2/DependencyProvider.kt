/*
 * A function-typed factory keyed by an integer id. Id 0 returns the LocationUseCase object, and
 * any other id builds a new SortedUserDataRepository on every call.
 */
package com.garlano.ituner.media.service2

import com.garlano.ituner.repositories.SortedUserDataRepository
import com.garlano.ituner.usecases.location.LocationUseCase

class DependencyProvider(val id: Int) : () -> Any {

    companion object {
        val LOCATION_USE_CASE = DependencyProvider(0)
        val SORTED_USER_DATA = DependencyProvider(1)
    }

    override fun invoke(): Any {
        return when (id) {
            0    -> LocationUseCase
            else -> SortedUserDataRepository()
        }
    }

}
