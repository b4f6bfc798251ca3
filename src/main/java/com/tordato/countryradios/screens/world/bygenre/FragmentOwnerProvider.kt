/*
 * Returns an object tied to a fragment, chosen by index. Indexes 0 to 2 give the activity's view
 * model store, creation extras and default factory. Index 3 gives the back stack entry for
 * cr_nav_graph_main, and any other index gives the fragment itself.
 */
package com.tordato.countryradios.screens.world.bygenre

import androidx.fragment.app.Fragment
import com.tordato.radios.no.R

internal class FragmentOwnerProvider(
    private val fragment: Fragment,
    private val index: Int
) : Function0<Any?> {
    override fun invoke(): Any? = when (index) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        3 -> com.google.firebase.b.j(fragment).getBackStackEntry(R.id.cr_nav_graph_main)
        else -> fragment
    }
}
