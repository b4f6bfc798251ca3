/*
 * Resolves a view model store or creation extras from a lazily obtained owner. Even kinds return a
 * viewModelStore and odd kinds creation extras. Reading viewModelLazy.value forces the lazy to
 * initialize on first call.
 */
package com.tordato.countryradios.screens.regions.detail

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry

internal class ViewModelProviders(private val viewModelLazy: Lazy<*>, private val kind: Int) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            // Hard cast: a value that is not a ViewModelStoreOwner throws ClassCastException.
            0 -> (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            // Safe cast: an owner without a default factory yields CreationExtras.Empty instead of
            // failing.
            1 -> (viewModelLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            2 -> (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            3 -> (viewModelLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            // Kinds 4 to 7 and 10 to 13 require a NavBackStackEntry and throw ClassCastException
            // for any other value.
            4 -> (viewModelLazy.value as NavBackStackEntry).viewModelStore
            5 -> (viewModelLazy.value as NavBackStackEntry).defaultViewModelCreationExtras
            6 -> (viewModelLazy.value as NavBackStackEntry).viewModelStore
            7 -> (viewModelLazy.value as NavBackStackEntry).defaultViewModelCreationExtras
            8 -> (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            9 -> (viewModelLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            10 -> (viewModelLazy.value as NavBackStackEntry).viewModelStore
            11 -> (viewModelLazy.value as NavBackStackEntry).defaultViewModelCreationExtras
            12 -> (viewModelLazy.value as NavBackStackEntry).viewModelStore
            13 -> (viewModelLazy.value as NavBackStackEntry).defaultViewModelCreationExtras
            // Kind 14 returns a store; any other unlisted kind, 15 or negative, gets the safe-cast
            // extras of the else branch.
            14 -> (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
            else -> (viewModelLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
    }
    
}
