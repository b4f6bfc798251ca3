/*
 * Function object that returns an application service. Type 0 gives the analytics manager and any
 * other type gives the billing module, looked up again on every invoke call.
 */
package com.tordato.countryradios.screens.preferences

import com.garlano.ituner.ItunerApplication

class RepositoryProvider(private val type: Int) :
    () -> Any {
    companion object {
        val PRIMARY = RepositoryProvider(0)
        val SECONDARY = RepositoryProvider(1)
    }

    private val service: Any
        get() = when (type) {
            0 -> ItunerApplication.instance.analyticsManager
            else -> ItunerApplication.instance.billingModule
        }

    override fun invoke(): Any {
        return service
    }

}
