/*
 * Clears one field of WorldPlayablesByCountryFragment when invoked: index 0 drops the adapter, and
 * any other index resets the observing flag.
 */
package com.tordato.countryradios.screens.world.bycountry

internal class FragmentResetAction(
    private val fragment: WorldPlayablesByCountryFragment,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        when (index) {
            0 -> fragment.adapter = null
            else -> fragment.isObservingCountries = false
        }
    }
}
