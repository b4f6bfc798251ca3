package com.tordato.countryradios.screens.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.activity.addCallback
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.j0
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.fragment.NavHostFragment
import androidx.media3.exoplayer.analytics.MainTabSelectedListener
import com.criteo.publisher.csm.v
import com.facebook.appevents.NearMePopupRules
import com.garlano.ituner.ad.AdManager
import com.garlano.ituner.analytics2.AnalyticsTracker
import com.garlano.ituner.location.LocationHelper
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.databinding.ActivityMainBinding
import com.tordato.countryradios.parsers.model.Deeplink
import com.tordato.countryradios.remoteconfig.RemoteConfigSettings
import com.tordato.countryradios.remoteconfig.nearme.NearMePopupLocation
import com.tordato.countryradios.screens.datacollection.DataCollectionListener
import com.tordato.countryradios.screens.datacollection.DataCollectionWarningDialog
import com.tordato.radios.no.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The main screen: the tabs of cr_nav_graph_main in a navigation host, chosen with the bottom
 * navigation. Items clicked in the tabs arrive through the view model's itemMenu event.
 */
class MainActivity : AppCompatActivity(), DataCollectionListener {

    val viewModel: MainViewModel by ViewModelLazy(MainViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory }, { defaultViewModelCreationExtras })

    lateinit var binding: ActivityMainBinding

    /**
     * The media browser connection to the playback service. Its controller (d_3) is null until
     * the service is connected; it connects in onStart and disconnects in onStop.
     */
    lateinit var connection: v

    val analytics: AnalyticsTracker by lazy { androidx.versionedparcelable.a_2.j().analyticsManager }

    val gamesApiLazy = lazy { androidx.versionedparcelable.a_2.j().gamesRepository }

    /**
     * The application's remote-config settings, read on first use; DatabaseUpdateCoroutine reads
     * it so it exists before the sync ends.
     */
    val remoteConfig: RemoteConfigSettings by lazy { CountryRadiosApplication.instance.remoteConfig }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The ads run while a screen that hosts them is created; this one shows the banner from onStart
        AdManager.onActivityCreated(this)

        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment
        val navController = navHost.navController

        // A tab click logs its event, then opens its destination, the other tabs' back stacks
        // saved and restored
        binding.bottomNavigation.setOnItemSelectedListener(MainTabSelectedListener(this, navController))
        // The tab of the shown destination stays checked, also after going back
        navController.addOnDestinationChangedListener { _, destination, _ ->
            val menu = binding.bottomNavigation.menu
            for (index in 0 until menu.size()) {
                val item = menu.getItem(index)
                if (destination.hierarchy.any { it.id == item.itemId }) {
                    item.isChecked = true
                }
            }
        }
        navController.addOnDestinationChangedListener(MainNavigationListener(this))
        // Back from the settings opened alone returns to the nationals tab; otherwise back goes up,
        // and leaves the app from the last screen
        val backPress = j0(8, navController, this)
        onBackPressedDispatcher.addCallback(this) { backPress(this) }

        // Search and item clicks of the tabs
        val tabClickHandler = TabClickHandler(this, 0)
        viewModel.itemMenu.observe(this, Observer { event -> if (event is MainEvent) tabClickHandler(event) })

        connection = v(this)

        // Catalogue update a second after the start
        lifecycleScope.launch { DatabaseUpdateCoroutine(this@MainActivity).run(this) }

        // Once the consent info is loaded, the consent coroutine starts what follows consent
        val consentManager = CountryRadiosApplication.instance.consentManager
        consentManager.registerCallback(MainConsentListener(this, consentManager, System.currentTimeMillis(), remoteConfig.cmpConfig))

        // The remote onboarding tooltip of this session, if any
        lifecycleScope.launch { FavoriteTooltipsCoroutine(this@MainActivity).run() }

        // The data-collection notice, when the start asked for it (TopsMenuDialogTask); shown
        // once, the flag stored as it shows
        CountryRadiosApplication.instance.getTopsMenuDialogState().showRequested.observe(this) { requested ->
            if (requested) {
                CountryRadiosApplication.instance.getTopsMenuDialogState().showRequested.value = false
                DataCollectionWarningDialog().show(supportFragmentManager, "DataCollectionWarningDialog")
                lifecycleScope.launch { TopsMenuDialogCoroutine(true, this@MainActivity).run() }
            }
        }

        openDeeplink(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openDeeplink(intent)
    }

    /**
     * Opens what a deeplink (countryradios://radio/<id>, countryradios://podcasts/<id>) names: the
     * radio is looked up in the database, then offered for the favorites and shown in the player;
     * the podcast is loaded, then its tab and detail screen open.
     */
    private fun openDeeplink(intent: Intent?) {
        val uri = intent?.data ?: return
        val id = uri.lastPathSegment?.toLongOrNull() ?: return
        when (uri.host) {
            "radio" -> {
                viewModel.radioDeeplink.removeObservers(this)
                viewModel.radioDeeplink.observe(this, FavoriteAddObserver(this, Deeplink(addToFavorites = true)))
                lifecycleScope.launch(Dispatchers.IO) { RadioSelectionLoader(id, null, viewModel, uri.toString()).load() }
            }
            "podcasts" -> {
                viewModel.podcastRequest.value = id
                viewModel.openPodcastState.removeObservers(this)
                viewModel.openPodcastState.observe(this, PodcastSelectionObserver(this))
                lifecycleScope.launch(Dispatchers.IO) { LoadPodcastCoroutine(id, viewModel).run(this) }
            }
        }
    }

    /**
     * The deeplinked radio becomes the station the player shows.
     */
    fun refreshPlayer() {
        viewModel.radioDeeplink.value?.second?.radio?.let { CountryRadiosApplication.instance.currentStation.value = it }
    }

    /**
     * After a play has started (the playback service's broadcast): the rater, or else the near-me
     * popup, while the screen is resumed (NearMeAfterPlayCheck).
     */
    private val playStartReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            lifecycleScope.launch { NearMeAfterPlayCheck(this@MainActivity).run() }
        }
    }

    override fun onStart() {
        super.onStart()
        connection.i()
        AdManager.onActivityResumed(this, findViewById(R.id.banner_container))
        BroadcastHelper.registerReceiver(this, playStartReceiver, "com.garlano.mytuner.events.PLAYABLE_START_SUCCESS")
    }

    override fun onStop() {
        super.onStop()
        connection.l()
        BroadcastHelper.unregisterReceiver(this, playStartReceiver)
        AdManager.onActivityPaused()
    }

    override fun onDestroy() {
        super.onDestroy()
        AdManager.onActivityDestroyed()
    }

    /**
     * The near-me popup, the location permission request, when the remote setting places it at
     * [location] from this session on and the permission is not granted yet.
     */
    fun showNearMePopup(location: NearMePopupLocation) {
        val settings = RemoteConfigSettings.fetchLocationPopupSettings()
        if (NearMePopupRules.r(settings, location, CountryRadiosApplication.instance.sessionCounter)
            && !LocationHelper.hasLocationPermission(this)) {
            // The request code of the near-me screen's location request
            ActivityCompat.requestPermissions(this, LocationHelper.LOCATION_PERMISSIONS, 30583)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 30583) {
            // A granted permission fetches and saves the location, as the near-me screen's request does
            LocationHelper.onRequestPermissionsResult(this, permissions, grantResults)
        }
    }

    /**
     * Adds the deeplinked radio to the favorites, off the main thread; it runs on when the screen
     * goes, until the view model is cleared.
     */
    fun addFavorite(radio: RadioDeeplinkInfo) {
        viewModel.viewModelScope.launch(Dispatchers.IO) { RadioUserContentCoroutine(viewModel, radio).run(this) }
    }

    /**
     * Runs once the consent flow has ended: the personalised-ads choice goes to the SDKs.
     */
    fun startAfterConsent() {
        lifecycleScope.launch { PersonalAdsConsentSync(this@MainActivity).run() }
    }

    /**
     * The flow ended without an ads answer; the same start runs once the screen is resumed.
     */
    fun startWhenResumed() {
        startAfterConsent()
    }
}
