/*
 * Near-me state for a failed load, keeping the error and the permission flag.
 */
package com.tordato.countryradios.screens.home.nearme

data class FailedUnknownState(
    val hasPermission: Boolean,
    val throwable: Throwable
) : NearMeState {
    override fun toString() = "FailedUnknown(hasPermission=$hasPermission, throwable=$throwable)"
}
