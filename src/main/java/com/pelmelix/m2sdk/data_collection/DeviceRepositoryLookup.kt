/*
 * Wraps a KoinComponent as a no-argument function that resolves DeviceRepository from Koin on
 * every call and returns it as Any?.
 */
package com.pelmelix.m2sdk.data_collection

import com.pelmelix.m2sdk.business.repositories.DeviceRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class DeviceRepositoryLookup(private val component: KoinComponent) : Function0<Any?> {

    override fun invoke(): Any? = component.get<DeviceRepository>()

}
