/*
 * Hosts the near-me header with a settings button, navigation to search and a list/grid toggle. A
 * choice on the toggle goes to ListingChangeCallback together with the application and analytics.
 * The initial selection is read from the same preference key that NearMeFragment uses for
 * gridMode. The binding is nullable but set in onCreateView, which runs before onViewCreated, so
 * the non-null assertion holds there.
 */
package com.tordato.countryradios.screens.home.nearme

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.ad.natives.NativeAdClickListener
import com.tordato.countryradios.databinding.DynamicHeaderBinding
import com.tordato.countryradios.screens.common.usecases.listingtype.ListingType
import com.tordato.countryradios.screens.favoritesrecents.ListingChangeCallback
import com.tordato.countryradios.screens.main.MainViewModel
import com.tordato.radios.no.R

class NearMeWithSearchFragment : Fragment() {

    private val mainViewModel: MainViewModel by activityViewModels()
    private val analyticsLazy = lazy { ItunerApplication.instance.analyticsManager }
    val listingTypeLazy = lazy { ItunerApplication.instance.gamesRepository }
    var binding: DynamicHeaderBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.cr_fragment_near_me_with_search, container, false)
        val binding = DynamicHeaderBinding.bind(view)
        this.binding = binding
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding!!.dynamicHeader) {
            btnSettings.setOnClickListener(NativeAdClickListener(6, this@NearMeWithSearchFragment, this))
            setOnSearchClickListener { NavHostFragment.findNavController(this@NearMeWithSearchFragment).navigate(R.id.action_to_searchFragment) }
            listingType.setOnListTypeSelected(ListingChangeCallback(com.airbnb.lottie.network.d(requireActivity().application, analyticsLazy.value)))
            // Example: with the preference unset, the default true gives GRID, and the toggle is
            // then set with true.
            val initialType = if (io.cyvonex.geolocation.data.db.a_2.n(requireActivity().application, R.string.pref_key_best_list_is_grid, true)) {
                ListingType.GRID
            } else {
                ListingType.LIST
            }
            // The exhaustive when turns the type back into the boolean the toggle takes, with GRID
            // giving true. The second argument is passed as false.
            listingType.updateSelection(when(initialType) {
                ListingType.LIST -> false
                ListingType.GRID -> true
            }, false)
        }
    }
}
