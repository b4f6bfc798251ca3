package androidx.mediarouter.app

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.tordato.countryradios.screens.home.HomeFragment
import com.tordato.countryradios.screens.search.SearchFragment2
import com.tordato.radios.no.R

/**
 * Click listeners of the screens; [kind] picks the one that runs and what [target] is.
 */
class c(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // The home screen's search button opens the search screen.
            6 -> NavHostFragment.findNavController(target as HomeFragment)
                .navigate(R.id.action_to_searchFragment, null, null)
            // The "more" button of a short search results list opens all the results of its type.
            14 -> {
                val fragment = target as SearchFragment2
                fragment.viewModel.showMoreResults(fragment.requireArguments().getInt("ARG_CONTENT_TYPE", -1))
            }
        }
    }
}
