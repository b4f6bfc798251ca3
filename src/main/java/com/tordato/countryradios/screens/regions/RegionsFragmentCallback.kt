/*
 * Clears a RegionsListFragment's load state: kind 0 drops loadJob, any other kind clears
 * isLoading.
 */
package com.tordato.countryradios.screens.regions

internal class RegionsFragmentCallback(private val fragment: RegionsListFragment, private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> fragment.loadJob = null
            else -> fragment.isLoading = false
        }
    }

}
