/*
 * Shows a loading placeholder until the locals view model reports its state, then navigates to the
 * locals screen or to the permission screen. The view model is created from
 * LocalsRepositoryFactory, and the choice is made by observing its permission LiveData.
 */
package com.tordato.countryradios.screens.locals

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.tordato.radios.no.R

/**
 * Placeholder fragment that navigates on once the locals state is known
 */
class LocalsProxyFragment : Fragment() {
    /**
     * Built through LocalsRepositoryFactory, so the factory supplies its constructor argument.
     */
    private val viewModel: LocalsViewModel by viewModels(factoryProducer = LocalsRepositoryFactory)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The observer is tied to this fragment's lifecycle, so it only fires while the fragment
        // is at least started, and it navigates again on each new value.
        findNavController()
            .let { navController ->
                viewModel.permission.observe(this) { hasPermission ->
                    navController.navigate(
                        if (hasPermission) R.id.localsFragment else R.id.localsPermissionFragment
                    )
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is only shown until navigation replaces this fragment.
        return inflater.inflate(R.layout.loading_placeholder, container, false)
    }
}
