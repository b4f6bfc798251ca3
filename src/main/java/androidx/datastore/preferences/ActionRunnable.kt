package androidx.datastore.preferences

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.location.LocationListener
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.telephony.CellLocation
import android.telephony.ServiceState
import android.telephony.SignalStrength
import android.telephony.TelephonyDisplayInfo
import android.util.Log
import android.view.ViewGroup
import android.widget.EditText

import androidx.appcompat.app.ActionCallback
import androidx.appcompat.app.FragmentHolder
import androidx.fragment.app.AnimateToStartCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.TransitionEffect
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavigatorState
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceManager

import com.garlano.android.fragment.DispatchHandler
import com.garlano.coreprovider.consent.ConsentManager2
import com.garlano.ituner.InterstitialAutoCloseCallbacks
import com.garlano.ituner.media.service2.PlaybackPresenter
import com.garlano.ituner.media.service2.RandomStationPicker
import com.garlano.ituner.ui.view.listeners.InputTextWatcher
import com.garlano.mytuner.dataprovider.db.objects.FavoriteItem
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.fragments.SearchResultsFullFragment
import com.tordato.countryradios.screens.buypremium.BuyPremiumFragment
import com.tordato.countryradios.screens.datacollection.DataCollectionWarningDialog
import com.tordato.countryradios.screens.favoritesrecents.FavoritesFragment
import com.tordato.countryradios.screens.favoritesrecents.RecentsFragment
import com.tordato.countryradios.screens.favoritesrecents.RecentsUndoAction
import com.tordato.countryradios.screens.favoritesrecents.RecommendedFragment
import com.tordato.countryradios.screens.favoritesrecents.RecommendedUndoAction
import com.tordato.countryradios.screens.favoritesrecents.UndoDeleteFavoriteAction
import com.tordato.countryradios.screens.main.PodcastDeeplinkInfo
import com.tordato.countryradios.screens.main.PodcastUserContentCoroutine
import com.tordato.countryradios.screens.main.RadioDeeplinkInfo
import com.tordato.countryradios.screens.main.RadioUserContentCoroutine
import com.tordato.countryradios.screens.main.MainActivity
import com.tordato.external.signal.SdkInitHelper
import com.airbnb.lottie.network.NetworkCache
import com.criteo.publisher.Bid
import com.criteo.publisher.BidLogging
import com.criteo.publisher.CriteoBannerAdWebView
import com.criteo.publisher.adview.AdViewHolder
import com.criteo.publisher.advancednative.SystemServiceHolder
import com.criteo.publisher.context.ContextData
import com.criteo.publisher.integration.Integration
import com.criteo.publisher.logging.LogMessage
import com.criteo.publisher.util.AdUnitType
import com.google.android.gms.location.LocationCallback
import com.cyleren.NetworkStateCallback
import com.cyleren.sdk.data.telephony.TelephonyPhoneStateListener

import de.pellatec.truth.DefaultLocationProvider
import de.pellatec.truth.NetworkStateSource

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

import timber.log.Timber

/** The short name its callers build it by: b(kind, target, argument). */
typealias b = ActionRunnable

/**
 * A no-argument callback that runs one of several deferred actions, selected by [kind],
 * on [target] with [argument] as the extra value.
 */
@Suppress("UNCHECKED_CAST")
class ActionRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : () -> Any? {

    /**
     * Builds kind 2, which pops the given entry from the navigator state.
     */
    constructor(navController: NavigatorState, target: NavBackStackEntry, directToDestination: Boolean) : this(2, navController, target)

    /**
     * Builds kind 3, which marks every in-progress transition of the navigator state complete.
     */
    constructor(fragment: Fragment, entry: NavBackStackEntry, navController: NavigatorState) : this(3, navController, fragment)

    /**
     * The argument types must match the kind; a mismatch throws ClassCastException when invoked.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val name = (argument as PreferenceDataStoreDelegate).name
            // Example: name "settings" gives filesDir/datastore/settings.preferences_pb.
            val fileName = "$name.preferences_pb"

            // Uses the application context so the path never depends on an activity's lifetime.
            File((target as Context).applicationContext.filesDir, "datastore/$fileName")
        }

        1 -> {
            if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                Log.v("FragmentManager", "Animating to start")
            }
            val effect = target as TransitionEffect
            // Throws NullPointerException if the effect has no controller by the time this runs.
            effect.transitionImpl.animateToStart(
                effect.controller!!,
                AnimateToStartCallback(effect, argument as ViewGroup),
            )
        }

        // Pops exactly the entry this runnable was built with.
        2 -> (target as NavigatorState).popEntry(argument as NavBackStackEntry)

        3 -> {
            val navController = target as NavigatorState
            // Reads the current snapshot of in-progress transitions and completes each one.
            navController.transitionsInProgress.value.forEach { entry ->
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v(
                        "FragmentNavigator", "Marking transition complete for entry " +
                                "$entry due to fragment ${argument as Fragment} " +
                                "viewmodel being cleared",
                    )
                }
                navController.markTransitionComplete(entry)
            }
        }

        4 -> {
            val activity = target as Activity
            // Skips an activity that is already closing, so finish is not called a second time.
            if (!activity.isFinishing && !activity.isDestroyed) {
                (argument as InterstitialAutoCloseCallbacks).autoClosed.set(true)
                activity.finish()
            }
        }

        5 -> {
            val presenter = target as PlaybackPresenter
            val currentPlayable = presenter.currentPlayable
            val radio = argument as Radio
            // Only replaces playback if the suggested radio is still the current playable.
            if (currentPlayable == radio) {
                presenter.launch(
                    block = RandomStationPicker(presenter, radio, null) as suspend CoroutineScope.() -> Unit,
                )
            } else {
                Timber.Forest.w("User already selected another playable, ignoring suggested radio")
            }
            // Returns Unit rather than the launched Job.
            Unit
        }

        6 -> {
            val editText = target as EditText
            editText.removeTextChangedListener(argument as InputTextWatcher)
        }

        7 -> {
            val configObj = argument as JSONObject
            (target as Ref.IntRef).element = configObj.getInt("schedule_delay")
        }

        8 -> {
            val context = (target as Context).applicationContext
            // Local broadcasts reach only receivers registered inside this process.
            val localBroadcastManager = LocalBroadcastManager.getInstance(context)
            with(argument as Intent) {
                localBroadcastManager.sendBroadcast(this)
            }
            Unit
        }

        9 -> {
            val consentManager = (argument as CountryRadiosApplication).consentManager
            val app = target as CountryRadiosApplication
            val consentStatus =
                (consentManager as ConsentManager2).consentInformation.consentStatus

            // Only statuses 1, 2 and 3 pass; 0 and any other value skip the whole block.
            if (consentStatus != 0 && (consentStatus == 1 || consentStatus == 2 || consentStatus == 3)) {
                if (consentManager.isConsentFlowEnabled()) {
                    var isAllowedByUser = SdkInitHelper.resolveConsent(app)
                    // Holds only when resolveConsent returns false; null or true leave consent
                    // unchanged.
                    if ((if (isAllowedByUser != null) isAllowedByUser != true else false) && isAllowedByUser == false) {
                        SdkInitHelper.updateConsent(
                            app, SdkInitHelper.isEligible(app),
                        )
                    }
                } else if (PreferenceManager.getDefaultSharedPreferences(app)
                        .getBoolean("pref_tops_menu_dialog_displayed", false)
                    && SdkInitHelper.resolveConsent(app) != null
                ) {
                    val preferences = PreferenceManager.getDefaultSharedPreferences(app)
                    val isPersonalisedAds =
                        preferences?.getBoolean("pref_other_consent_personalized_ads", true) ?: true
                    // A missing preference counts as true, so consent is granted by default.
                    if (isPersonalisedAds) {
                        SdkInitHelper.updateConsent(app, true)
                    }
                }
            }
            Unit
        }

        10 -> {
            val savedState = target as Bundle?
            val fragment = argument as SearchResultsFullFragment

            // A restored state pops back instead of loading results again.
            if (savedState != null) {
                fragment.findNavController().popBackStack()
            } else {
                SearchResultsFullFragment.initialize(fragment)
            }
            Unit
        }

        11 -> {
            val isShowing = target as AtomicBoolean
            // getAndSet makes the dismiss happen at most once, even if this runs twice or from two
            // threads.
            if (isShowing.getAndSet(false)) {
                (argument as BuyPremiumFragment).dismiss()
            }
        }

        12 -> {
            val isShowing = target as AtomicBoolean
            // Same one-shot guard as kind 11, for the warning dialog.
            if (isShowing.getAndSet(false)) {
                (argument as DataCollectionWarningDialog).dismiss()
            }
        }

        13 -> {
            val dispatchHandler = target as DispatchHandler
            val fragment = dispatchHandler.target as FavoritesFragment
            // Tied to the fragment's lifecycle, so the undo is cancelled if the fragment is
            // destroyed first.
            fragment.lifecycleScope.launch(
                block = UndoDeleteFavoriteAction(
                    fragment,
                    argument as FavoriteItem,
                    dispatchHandler,
                    null,
                ) as suspend CoroutineScope.() -> Unit,
            )
            Unit
        }

        14 -> {
            val viewHolder = target as FragmentHolder
            val fragment = viewHolder.fragment as RecentsFragment
            // Same undo flow as kind 13, for the recents list.
            fragment.lifecycleScope.launch(
                block = RecentsUndoAction(
                    fragment,
                    argument as FavoriteItem,
                    viewHolder,
                    null,
                ) as suspend CoroutineScope.() -> Unit,
            )
            Unit
        }

        15 -> {
            val viewHolder = target as NetworkCache
            val fragment = viewHolder.target as RecommendedFragment
            // Same undo flow as kind 13, for the recommended list.
            fragment.lifecycleScope.launch(
                block = RecommendedUndoAction(
                    fragment,
                    argument as FavoriteItem,
                    viewHolder,
                    null,
                ) as suspend CoroutineScope.() -> Unit,
            )
            Unit
        }

        16 -> {
            val viewModel = (target as MainActivity).viewModel
            val info = argument as RadioDeeplinkInfo
            // Runs on the IO dispatcher and is cancelled when the view model is cleared.
            viewModel.viewModelScope.launch(
                Dispatchers.IO,
                block = RadioUserContentCoroutine(
                    viewModel,
                    info,
                    null,
                ) as suspend CoroutineScope.() -> Unit,
            )
            Unit
        }

        17 -> {
            val viewModel = (target as MainActivity).viewModel
            val info = argument as PodcastDeeplinkInfo
            // Same as kind 16, for a podcast deeplink.
            viewModel.viewModelScope.launch(
                Dispatchers.IO,
                block = PodcastUserContentCoroutine(
                    viewModel,
                    info,
                    null,
                ) as suspend CoroutineScope.() -> Unit,
            )
            Unit
        }

        18 -> {
            val bannerView1 = target as CriteoBannerAdWebView
            bannerView1.logger.log(
                LogMessage(
                    message = "BannerView(" + bannerView1.parentContainer.bannerAdUnit + ") is loading",
                ),
            )
            // Declares the integration before the bid request, so the request is attributed to it.
            bannerView1.integrationRegistry.declare(Integration.STANDALONE)
            val eventController = bannerView1.eventController
            eventController.criteo.getBidForAdUnit(
                bannerView1.bannerAdUnit,
                argument as ContextData,
                ActionCallback(eventController, 29),
            )
        }

        19 -> {
            val bannerView2 = target as CriteoBannerAdWebView
            val bid = argument as Bid?
            bannerView2.logger.log(
                LogMessage(
                    message = "BannerView(" + bannerView2.parentContainer.bannerAdUnit + ") is loading with bid " + (bid?.let {
                        BidLogging.describe(
                            it,
                        )
                    }),
                ),
            )
            // This path is given a bid up front instead of requesting one.
            bannerView2.integrationRegistry.declare(Integration.IN_HOUSE)
            val eventController = bannerView2.eventController
            val displayUrl = bid?.consumeDisplayUrlFor(AdUnitType.CRITEO_BANNER)
            // A null bid or no display URL reports event 2 and shows nothing.
            if (displayUrl == null) {
                eventController.notifyFor(2)
            } else {
                // Reports event 1 before displaying, matching the order used by kind 20.
                eventController.notifyFor(1)
                eventController.displayAd(displayUrl)
            }
        }

        20 -> {
            val bannerView3 = target as CriteoBannerAdWebView
            bannerView3.eventController.notifyFor(1)
            // Shows the given URL directly, with no bid lookup.
            bannerView3.eventController.displayAd(argument as String)
        }

        21 -> {
            val newConfig = target as Configuration?
            if (newConfig != null) {
                val viewHolder = argument as AdViewHolder
                viewHolder.updateConfiguration(newConfig)
                // Refreshes only after the new configuration is applied, so the refresh uses it.
                viewHolder.refresh()
            }
        }

        22 -> {
            val listener = target as TelephonyPhoneStateListener
            // Kinds 22 to 26 forward one telephony callback value to the listener.
            listener.handleSignalStrength(argument as SignalStrength)
        }

        23 -> {
            val listener = target as TelephonyPhoneStateListener
            listener.handleCellLocation(argument as CellLocation)
        }

        24 -> {
            val listener = target as TelephonyPhoneStateListener
            listener.handleCellInfo(argument as List<*>)
        }

        25 -> {
            val listener = target as TelephonyPhoneStateListener
            listener.handleServiceState(argument as ServiceState)
        }

        26 -> {
            val listener = target as TelephonyPhoneStateListener
            listener.onDisplayInfoChanged(argument as TelephonyDisplayInfo)
        }

        27 -> {
            // No connectivity service means nothing was registered, so there is nothing to
            // unregister.
            val connectivityHolder = (target as SystemServiceHolder).service as ConnectivityManager?
            if (connectivityHolder != null) {
                with(argument as NetworkStateSource) {
                    connectivityHolder.unregisterNetworkCallback(callback as NetworkStateCallback)
                }
            }
        }

        28 -> {
            val holder = (target as DefaultLocationProvider).settings.manager as LocationManager?
            if (holder != null) {
                with(argument as LocationListener) {
                    holder.removeUpdates(this)
                }
            }
        }

        else -> {
            (target as DefaultLocationProvider).client.removeLocationUpdates(argument as LocationCallback)
            Unit
        }
    }
}
