/*
 * Returns one object tied to a fragment, chosen by an index fixed at construction: the hosting
 * activity's view model store, its default creation extras or its default factory, the fragment
 * itself, or a navigation back-stack entry. Several indices give the same result. Any index
 * outside 0 to 28, including a negative one, falls to the main-graph back-stack entry.
 */
package com.tordato.countryradios.screens.home.recents

import androidx.fragment.app.Fragment
import com.tordato.radios.no.R

// Supplies view model owners, stores, factories and creation extras, selected by index.
class FragmentViewModelProvider(
    val fragment: Fragment,
    val index: Int
) : () -> Any {

    /**
     * Branches that use requireActivity throw IllegalStateException if the fragment has no
     * activity when this is invoked. The result is typed Any, so callers must cast it to the type
     * their index implies.
     */
    override operator fun invoke(): Any = when (index) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        3 -> fragment
        4 -> fragment.requireActivity().viewModelStore
        5 -> fragment.requireActivity().defaultViewModelCreationExtras
        6 -> fragment.requireActivity().defaultViewModelProviderFactory
        7 -> fragment
        8 -> com.google.firebase.b.j(fragment).getBackStackEntry(R.id.cr_nav_graph_main)
        9 -> fragment
        10 -> fragment.requireActivity().viewModelStore
        11 -> fragment.requireActivity().defaultViewModelCreationExtras
        12 -> fragment.requireActivity().defaultViewModelProviderFactory
        13 -> com.google.firebase.b.j(fragment).getBackStackEntry(R.id.cr_nav_graph_main)
        14 -> fragment.requireActivity().viewModelStore
        15 -> fragment.requireActivity().defaultViewModelCreationExtras
        16 -> fragment.requireActivity().defaultViewModelProviderFactory
        17 -> com.google.firebase.b.j(fragment).getBackStackEntry(R.id.cr_nav_graph_main)
        18 -> fragment
        19 -> fragment
        // Indices 20 and 21 are the only ones tied to the search graph. Every other back-stack
        // case uses the main graph.
        20 -> com.google.firebase.b.j(fragment).getBackStackEntry(R.id.cr_nav_search_graph)
        21 -> com.google.firebase.b.j(fragment).getBackStackEntry(R.id.cr_nav_search_graph)
        22 -> fragment.requireActivity().viewModelStore
        23 -> fragment.requireActivity().defaultViewModelCreationExtras
        24 -> fragment.requireActivity().defaultViewModelProviderFactory
        25 -> fragment
        26 -> fragment.requireActivity().viewModelStore
        27 -> fragment.requireActivity().defaultViewModelCreationExtras
        28 -> fragment.requireActivity().defaultViewModelProviderFactory
        else -> com.google.firebase.b.j(fragment).getBackStackEntry(R.id.cr_nav_graph_main)
    }
}
