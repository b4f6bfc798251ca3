/*
 * Supplies application-wide managers on demand for the fragment's lazy delegates: variant 0
 * returns the analytics manager and any other variant returns the billing unlock manager. Both are
 * read from the application instance at invoke time.
 */
package com.tordato.countryradios.screens.world.filterlist

import com.garlano.ituner.ItunerApplication

class FilterListProviderLambda(private val variant: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (variant) {
            0 -> {
                ItunerApplication.instance.analyticsManager
            }
            else -> {
                ItunerApplication.instance.billingUnlockManager
            }
        }
    }

    companion object {
        @JvmField
        val analyticsInstance = FilterListProviderLambda(0)

        @JvmField
        val billingInstance = FilterListProviderLambda(1)
    }
}
