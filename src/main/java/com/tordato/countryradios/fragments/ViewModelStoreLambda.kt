/*
 * Resolves one ViewModel-lookup value from a lazily supplied owner, and the variant fixed at
 * construction chooses which. For 0 to 28, even variants return the owner's ViewModelStore and odd
 * ones return its creation extras. The owner is cast to NavBackStackEntry for 0, 1, 22, 23 and 26
 * upward, and to ViewModelStoreOwner for the rest. Any other value, including a negative one,
 * returns a NavBackStackEntry's extras. Reading lazyOwner.value creates the owner on the first
 * call only, and the same instance is reused after that.
 */
package com.tordato.countryradios.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry

class ViewModelStoreLambda(
        private val lazyOwner: Lazy<*>,
        private val variant: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (variant) {
            // If the lazy value is not a NavBackStackEntry, the cast throws ClassCastException.
            0 -> ((lazyOwner.value) as NavBackStackEntry)
                .viewModelStore
            // NavBackStackEntry has a default factory of its own, so its extras are read directly
            // with no fallback.
            1 -> ((lazyOwner.value) as NavBackStackEntry)
                .defaultViewModelCreationExtras
            2 -> ((lazyOwner.value) as ViewModelStoreOwner)
                .viewModelStore
            // An owner with no default factory gives CreationExtras.Empty instead of failing. A
            // Fragment or ComponentActivity supplies its own extras, while a plain
            // ViewModelStoreOwner gives Empty.
            3 -> ((lazyOwner.value) as ViewModelStoreOwner)
                .run { (this as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }
            4 -> ((lazyOwner.value) as ViewModelStoreOwner)
                .viewModelStore
            5 -> ((lazyOwner.value) as ViewModelStoreOwner)
                .run { (this as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }
            6 -> ((lazyOwner.value) as ViewModelStoreOwner)
                .viewModelStore
            7 -> ((lazyOwner.value) as ViewModelStoreOwner)
                .run { (this as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }
            8 -> ((lazyOwner.value) as ViewModelStoreOwner)
                .viewModelStore
            9 -> ((lazyOwner.value) as ViewModelStoreOwner)
                .run { (this as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }
            10 -> ((lazyOwner.value) as ViewModelStoreOwner)
                .viewModelStore
            11 -> ((lazyOwner.value) as ViewModelStoreOwner)
                .run { (this as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }
            12 -> ((lazyOwner.value) as ViewModelStoreOwner)
                .viewModelStore
            13 -> ((lazyOwner.value) as ViewModelStoreOwner)
                .run { (this as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }
            14 -> ((lazyOwner.value) as ViewModelStoreOwner)
                .viewModelStore
            15 -> ((lazyOwner.value) as ViewModelStoreOwner)
                .run { (this as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }
            16 -> ((lazyOwner.value) as ViewModelStoreOwner)
                .viewModelStore
            17 -> ((lazyOwner.value) as ViewModelStoreOwner)
                .run { (this as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }
            18 -> ((lazyOwner.value) as ViewModelStoreOwner)
                .viewModelStore
            19 -> ((lazyOwner.value) as ViewModelStoreOwner)
                .run { (this as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }
            20 -> ((lazyOwner.value) as ViewModelStoreOwner)
                .viewModelStore
            21 -> ((lazyOwner.value) as ViewModelStoreOwner)
                .run { (this as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }
            // Variants 22 and 23 switch back to NavBackStackEntry, so the lazy value here must be
            // a back-stack entry.
            22 -> ((lazyOwner.value) as NavBackStackEntry)
                .viewModelStore
            23 -> ((lazyOwner.value) as NavBackStackEntry)
                .defaultViewModelCreationExtras
            24 -> ((lazyOwner.value) as ViewModelStoreOwner)
                .viewModelStore
            25 -> ((lazyOwner.value) as ViewModelStoreOwner)
                .run { (this as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }
            26 -> ((lazyOwner.value) as NavBackStackEntry)
                .viewModelStore
            27 -> ((lazyOwner.value) as NavBackStackEntry)
                .defaultViewModelCreationExtras
            // Variant 28 gives the store, and its extras come only through the else branch, so the
            // pair spans 28 and any higher or negative value.
            28 -> ((lazyOwner.value) as NavBackStackEntry)
                .viewModelStore
            else -> ((lazyOwner.value) as NavBackStackEntry)
                .defaultViewModelCreationExtras
        }
    }
}
