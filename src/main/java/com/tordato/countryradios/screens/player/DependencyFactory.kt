/*
 * Creates the player's dependencies on demand: kind 0 yields the application database, and any
 * other kind yields a new MappingRepository on each invoke. The companion holds one factory per
 * kind.
 */
package com.tordato.countryradios.screens.player

import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.repositories.MappingRepository

class DependencyFactory(private val kind: Int): () -> Any {
    override fun invoke(): Any {
        return when(kind) {
            0 -> ItunerApplication.instance.database
            else -> MappingRepository()
        }
    }


    companion object {
        val dbFactory = DependencyFactory(0)
        val repositoryFactory = DependencyFactory(1)
    }
}
