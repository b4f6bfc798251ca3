/*
 * Shows the near-me radio list. It builds the list adapter, observes the view model state, and
 * sets the initial filter from the coarse location permission. Location is asked for from a
 * button, or once per start on resume when remote config rules allow. The permission result is
 * tracked in analytics and, if permission is still denied with the popup disabled, opens the app's
 * settings screen. onStart registers a broadcast receiver and a billing listener, and onStop must
 * remove the same instances.
 */
package com.tordato.countryradios.screens.home.nearme

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.garlano.ituner.ScreenActionDispatcher
import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.application.activities.MediaCallbackAdapter
import com.garlano.ituner.location.LocationHelper
import com.garlano.ituner.media.service2.session.mapping.MediaIdMatcher
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.databinding.NearMeBinding
import com.tordato.countryradios.remoteconfig.RemoteConfigSettings
import com.tordato.countryradios.remoteconfig.nearme.NearMePopupLocation
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter
import com.tordato.countryradios.screens.main.MainViewModel
import com.tordato.radios.no.R
import com.criteo.publisher.csm.v
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class NearMeFragment : Fragment() {

    val nearMeViewModel: NearMeViewModel by viewModels { androidx.loader.app.b(2) }
    private val mainViewModel: MainViewModel by activityViewModels()
    private val billingManager by lazy { ItunerApplication.instance.billingUnlockManager }
    private val remoteConfig by lazy { CountryRadiosApplication.instance.remoteConfig }
    lateinit var binding: NearMeBinding

    /**
     * These fields are public so that FragmentCleanupAction can release and null them.
     */
    var listingAdapter: TabItemAdapter? = null
    var permissionSnackbar: Snackbar? = null
    var weatherMonitor: v? = null
    var permissionRequested = false
    var mediaMapper: MediaIdMatcher? = null
    /**
     * Set back to true in onStop, so the automatic request in onResume can run once again after
     * every restart.
     */
    private var firstLoad = true
    private val billingListener = ScreenActionDispatcher(this, 2)
    private val locationReceiver = com.facebook.internal.d(this, 11)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.cr_fragment_near_me, container, false)
        val binding = NearMeBinding.bind(view)
        this.binding = binding
        return view
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Must match the request code passed to requestPermissions in requestLocation, or this
        // result is ignored.
        if (requestCode == 30583) {
            LocationHelper.onRequestPermissionsResult(requireActivity(), permissions, grantResults)
            val analytics = CountryRadiosApplication.instance.analyticsManager
            val activity = requireActivity()
            val nearMeSettings = RemoteConfigSettings.fetchLocationPopupSettings()
            // A denial is tracked only when the rationale check passes. When neither check passes,
            // no event is sent.
            if (LocationHelper.hasLocationPermission(activity)) {
                analytics.trackLocationGranted(com.facebook.appevents.NearMePopupRules.s(nearMeSettings.popupLocation))
            } else if (LocationHelper.shouldShowPermissionRationale(activity)) {
                analytics.trackLocationRejected(com.facebook.appevents.NearMePopupRules.s(nearMeSettings.popupLocation))
            }
            // Once coarse permission is held, the prompt snackbar is no longer needed, so it is
            // dismissed and dropped.
            if (hasCoarseLocationPermission()) {
                permissionSnackbar?.dismiss()
                permissionSnackbar = null
            }
            if (!hasCoarseLocationPermission()) {
                val nearMeSettings = RemoteConfigSettings.fetchLocationPopupSettings()
                // With the popup disabled, the user is sent to the app's system settings instead
                if (nearMeSettings.popupLocation == NearMePopupLocation.DO_NOT_SHOW) {
                    nearMeViewModel.applyFilter(false)
                    val uri = Uri.fromParts("package", requireContext().packageName, null)
                    startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val nearMeSettings = RemoteConfigSettings.fetchLocationPopupSettings()
        // The request runs only when the rules allow it for this tab and session count, and
        // firstLoad limits it to the first resume after each start.
        if (com.facebook.appevents.NearMePopupRules.r(nearMeSettings, NearMePopupLocation.SHOW_AT_TAB_NEAR_ME, CountryRadiosApplication.instance.sessionCounter) && firstLoad) {
            requestLocation()
            firstLoad = false
        }
    }

    override fun onStart() {
        super.onStart()
        // weatherMonitor is null until onViewCreated assigns it, hence the safe call.
        weatherMonitor?.i()
        // The receiver is kept in a field so that onStop can unregister this exact instance.
        BroadcastHelper.registerReceiver(
            requireContext(),
            locationReceiver,
            arrayOf(
                "com.garlano.mytuner.events.USER_SELECTED_UPDATE",
                "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED",
                "com.garlano.mytuner.location.LOCATION_UPDATED"
            )
        )
        billingManager.addListener(billingListener)
    }

    override fun onStop() {
        super.onStop()
        firstLoad = true
        weatherMonitor?.l()
        BroadcastHelper.unregisterReceiver(requireContext(), locationReceiver)
        billingManager.removeListener(billingListener)
    }

    fun requestLocation() {
        val context = requireContext()
        val requestCode = 30583
        // Without permission, the system dialog is shown and its answer arrives in
        // onRequestPermissionsResult. With permission, the fetch runs on the IO dispatcher. The
        // context is taken before the launch because requireContext throws once the fragment is
        // detached.
        if (!LocationHelper.hasLocationPermission(context)) {
            requestPermissions(LocationHelper.LOCATION_PERMISSIONS, requestCode)
        } else {
            GlobalScope.launch(Dispatchers.IO) {
                LocationHelper.fetchLocation(context, 600000L)
            }
        }
    }

    /**
     * Checks only the coarse permission, whereas requestLocation uses
     * LocationHelper.hasLocationPermission.
     */
    fun hasCoarseLocationPermission() = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.btnFirstTime.setOnClickListener { requestLocation() }
        with(binding.rvList) {
            setHasFixedSize(true)
            setItemViewCacheSize(30)
        }
        val listingAdapter = com.facebook.appevents.i.c(requireContext(), binding.rvList)
        // When invoked, the mode 0 action clears the listener, releases the adapter and nulls
        // listingAdapter.
        com.facebook.appevents.iap.m.v(this, FragmentCleanupAction(this, 0))
        listingAdapter.listener = NearMeItemListener(this, 15)
        this.listingAdapter = listingAdapter
        // Reads the stored list/grid preference and falls back to grid (true) when it is unset.
        listingAdapter.gridMode = io.cyvonex.geolocation.data.db.a_2.n(context, R.string.pref_key_best_list_is_grid, true)
        listingAdapter.updateLayout(requireContext())
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed, even if the
        // fragment itself lives on.
        nearMeViewModel.state.observe(viewLifecycleOwner, androidx.navigation.fragment.j(10, androidx.datastore.core.NearMeStateObserver(this, 11)))
        val adHelper = v(requireContext()).also { adHelper ->
            val weakSelf = WeakReference(this)
            adHelper.h_2 = ServiceConnectionHandler(0, weakSelf)
            adHelper.g(MediaCallbackAdapter(weakSelf, 4))
        }
        this.weatherMonitor = adHelper
        // The first filter reflects the permission held right now. A later grant clears the
        // snackbar in onRequestPermissionsResult.
        nearMeViewModel.applyFilter(hasCoarseLocationPermission())
    }
}
