package androidx.datastore.core

import com.garlano.ituner.repositories.SortedUserDataRepository
import com.garlano.ituner.usecases.usercontent.FavoritesUseCase
import kotlin.jvm.internal.Lambda

/**
 * A's case for the favorites screen (14), moved here unchanged so it builds without A's other
 * cases: [h] selects the case, [i] is the object that case works on.
 */
class FavoritesRecentsCases(
    @JvmField val i: Any,
    @JvmField val h: Int
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        return when (h) {
            14 -> invoke_14()
            else -> throw IllegalArgumentException("case " + h)
        }
    }

    private fun invoke_14(): Any? {
        val viewModel = i as com.tordato.countryradios.screens.favoritesrecents.FavoritesRecentsViewModel
        val repository = viewModel.initialStateLazy.value
        val application = androidx.versionedparcelable.a_2.j()
        return FavoritesUseCase(repository as SortedUserDataRepository, application.analyticsManager)
    }
}
