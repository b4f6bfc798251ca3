/*
 * Runs one of three fragment cleanup or location steps, chosen by mode. Mode 0 detaches and
 * releases the list adapter, mode 1 asks for location, and any other mode dismisses the permission
 * snackbar. Each path nulls the fragment field it clears.
 */
package com.tordato.countryradios.screens.home.nearme

internal class FragmentCleanupAction(
    private val fragment: NearMeFragment,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            // The listener is cleared before release, and the field is then nulled, so later null
            // checks on listingAdapter see that it is gone.
            0 -> {
                val f = fragment
                val adapter = f.listingAdapter
                if (adapter != null) {
                    adapter.listener = null
                }
                adapter?.release()
                f.listingAdapter = null
            }
            1 -> fragment.requestLocation()
            else -> {
                val f = fragment
                f.permissionSnackbar?.dismiss()
                f.permissionSnackbar = null
            }
        }
    }
}
