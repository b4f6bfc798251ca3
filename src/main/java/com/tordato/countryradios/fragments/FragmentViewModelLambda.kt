/*
 * Returns one object that a ViewModel lookup needs, chosen by a variant number fixed at
 * construction. The result is the fragment itself, or the host activity's ViewModelStore, default
 * CreationExtras or default factory, or, for variant 0, the back-stack entry of the search
 * navigation graph. Each value is looked up only when invoke() runs. The requireActivity()
 * branches throw IllegalStateException if the fragment is not attached to an activity at that
 * moment.
 */
package com.tordato.countryradios.fragments

import androidx.fragment.app.Fragment
import com.tordato.radios.no.R

class FragmentViewModelLambda(
        private val fragment: Fragment,
        private val variant: Int
) : () -> Any {
    override fun invoke(): Any {
        val fragment = fragment
        // The activity branches repeat in threes (store, extras, factory), and the fragment itself
        // is returned for variants 1, 8, 18, 22 and 26. Any value above 28 or below 0 falls to
        // else and gets the factory.
        return when (variant) {
            // Variant 0 returns the entry for the search graph id instead of an activity object.
            0 -> com.google.firebase.b.j(fragment).getBackStackEntry(
                R.id.cr_nav_search_graph)
            1 -> fragment
            2 -> fragment.requireActivity().viewModelStore
            3 -> fragment.requireActivity().defaultViewModelCreationExtras
            4 -> fragment.requireActivity().defaultViewModelProviderFactory
            5 -> fragment.requireActivity().viewModelStore
            6 -> fragment.requireActivity().defaultViewModelCreationExtras
            7 -> fragment.requireActivity().defaultViewModelProviderFactory
            8 -> fragment
            9 -> fragment.requireActivity().viewModelStore
            10 -> fragment.requireActivity().defaultViewModelCreationExtras
            11 -> fragment.requireActivity().defaultViewModelProviderFactory
            12 -> fragment.requireActivity().viewModelStore
            13 -> fragment.requireActivity().defaultViewModelCreationExtras
            14 -> fragment.requireActivity().defaultViewModelProviderFactory
            15 -> fragment.requireActivity().viewModelStore
            16 -> fragment.requireActivity().defaultViewModelCreationExtras
            17 -> fragment.requireActivity().defaultViewModelProviderFactory
            18 -> fragment
            19 -> fragment.requireActivity().viewModelStore
            20 -> fragment.requireActivity().defaultViewModelCreationExtras
            21 -> fragment.requireActivity().defaultViewModelProviderFactory
            22 -> fragment
            23 -> fragment.requireActivity().viewModelStore
            24 -> fragment.requireActivity().defaultViewModelCreationExtras
            25 -> fragment.requireActivity().defaultViewModelProviderFactory
            26 -> fragment
            27 -> fragment.requireActivity().viewModelStore
            28 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
