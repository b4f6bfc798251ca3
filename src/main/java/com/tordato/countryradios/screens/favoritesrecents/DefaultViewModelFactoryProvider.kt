/*
 * Supplies the default ViewModelProvider.Factory for a view-model lookup: the owner's own default
 * factory when it has one, otherwise the fragment's.
 */
package com.tordato.countryradios.screens.favoritesrecents

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class DefaultViewModelFactoryProvider(private val fragment: Fragment, private val viewModelLazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading viewModelLazy.value resolves the owner only when a factory is requested, not
        // when this provider is constructed.
        return viewModelLazy.value.let { (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory }
                ?: fragment.defaultViewModelProviderFactory
    }
}
