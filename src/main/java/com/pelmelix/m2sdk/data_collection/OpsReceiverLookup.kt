/*
 * Wraps a KoinComponent as a no-argument function resolving M2SDKOpsReceiver from Koin on every
 * call, typed as Any?.
 */
package com.pelmelix.m2sdk.data_collection

import com.pelmelix.m2sdk.core.setup.M2SDKOpsReceiver
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class OpsReceiverLookup(private val component: KoinComponent) : Function0<Any?> {

    override fun invoke(): Any? = component.get<M2SDKOpsReceiver>()

}
