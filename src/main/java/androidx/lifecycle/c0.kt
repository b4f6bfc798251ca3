package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

/** The coroutine scopes tied to a lifecycle owner and to a view model. */
object c0 {
    /** The owner's lifecycle scope, cancelled when its lifecycle is destroyed. */
    @JvmStatic
    fun g(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope

    /** The view model's scope, cancelled when it is cleared. */
    @JvmStatic
    fun i(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}
