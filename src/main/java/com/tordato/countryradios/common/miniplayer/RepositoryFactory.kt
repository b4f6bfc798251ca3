/*
 * Creates a fresh MappingRepository each time it is invoked as a function.
 */
package com.tordato.countryradios.common.miniplayer

import com.garlano.ituner.repositories.MappingRepository

object RepositoryFactory : () -> MappingRepository {
    override fun invoke(): MappingRepository = MappingRepository()
}
