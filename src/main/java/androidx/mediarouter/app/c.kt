package androidx.mediarouter.app

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.tordato.countryradios.screens.home.HomeFragment
import com.tordato.countryradios.screens.search.SearchFragment2
import com.tordato.countryradios.screens.survey.SurveyDialogFragment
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
            // A row of the world lists by country or genre hands its item to the adapter's
            // callback; a row no longer bound or a collected adapter does nothing.
            3 -> {
                val holder = target as com.tordato.countryradios.screens.common.adapters.simple.SimpleViewHolder
                val adapter = holder.ownerRef.get() as com.tordato.countryradios.screens.common.adapters.simple.SimpleItemWithCountAdapter?
                val position = holder.bindingAdapterPosition
                if (adapter != null && position != -1) {
                    adapter.callback.invoke(adapter.items[position])
                }
            }
            // The search buttons of the world lists by country (17) and by genre (18) open the
            // search screen.
            17, 18 -> NavHostFragment.findNavController(target as androidx.fragment.app.Fragment)
                .navigate(R.id.action_to_searchFragment, null, null)
            // The survey dialog's close button.
            15 -> (target as SurveyDialogFragment).dismiss()
        }
    }
}
