package androidx.loader.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tordato.countryradios.screens.home.nearme.NearMeViewModel

/**
 * A view model factory; [kind] picks the view model it builds. Kind 2 is the near-me screen's.
 */
class b(private val kind: Int) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (kind) {
        2 -> NearMeViewModel() as T
        else -> throw IllegalArgumentException("Unknown view model kind $kind")
    }
}
