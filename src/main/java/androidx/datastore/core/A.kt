/*
 * Runs one of many unrelated no-argument routines, picked by the case number h and applied to the
 * object i, which each routine casts to the type it needs. The routines guard a DataStore file
 * against a second active store, build and restore a navigation controller for a host fragment,
 * and set up an SQLite open helper. Others release fragment adapters, return parent fragments or
 * factories, attach a cell signal collector to a telephony hub, and build a location looper and an
 * HTTP client builder. Nothing is kept between calls except what a routine writes into the object
 * it is given. If a case number is paired with an object of the wrong type, the cast throws
 * ClassCastException.
 */
package androidx.datastore.core

import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import android.os.HandlerThread
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavBackStackEntryState
import androidx.navigation.fragment.NavHostFragment
import com.garlano.android.fragment.DispatchHandler
import com.garlano.coreprovider.billing.BillingUnlockManager
import com.garlano.ituner.media.service2.MediaService2
import com.garlano.ituner.repositories.NearbyRadioRepository
import com.garlano.ituner.repositories.SortedUserDataRepository
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.ituner.usecases.usercontent.FavoritesUseCase
import com.tordato.countryradios.screens.buypremium.BillingViewModelFactory
import com.tordato.countryradios.screens.favoritesrecents.FavoritesFragment
import com.tordato.countryradios.screens.favoritesrecents.RecentsFragment
import com.tordato.countryradios.screens.favoritesrecents.RecommendedFragment
import com.tordato.radios.no.R
import com.google.android.gms.location.LocationServices
import com.cyleren.CellSignalCollector
import com.cyleren.SdkSettings
import com.cyleren.ServiceBridge
import com.cyleren.c8
import com.cyleren.sdk.data.telephony.TelephonyPhoneStateListener
import de.pellatec.truth.ApiErrorChecker
import de.pellatec.truth.DefaultLocationProvider
import de.pellatec.truth.SignedHttpClient
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Lambda
import okhttp3.OkHttpClient

// Shared no-argument function: [h] selects the case, [i] is the object that case works on.
class A(
    @JvmField val i: Any,
    @JvmField val h: Int
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Cases 6 and 14 have no branch here. They fall to else, as does any number not listed, and
     * there i is treated as an Iterable.
     */
    override fun invoke(): Any? {
        return when (h) {
            0 -> invoke_0()
            1 -> invoke_1()
            2 -> invoke_2()
            3 -> invoke_3()
            4 -> invoke_4()
            5 -> invoke_5()
            // 6 (the non-GDPR consent screen's app name) is NotGdprAppNameLambda's.
            7 -> invoke_7()
            8 -> invoke_8()
            9 -> invoke_9()
            10 -> invoke_10()
            11 -> invoke_11()
            12 -> invoke_12()
            13 -> invoke_13()
            // 14 (the favorites screen's use case) is FavoritesRecentsCases'.
            15 -> invoke_15()
            16 -> invoke_16()
            17 -> invoke_17()
            18 -> invoke_18()
            19 -> invoke_19()
            20 -> invoke_20()
            21 -> invoke_21()
            22 -> invoke_22()
            23 -> b()
            24 -> invoke_24()
            25 -> invoke_25()
            26 -> invoke_26()
            27 -> invoke_27()
            28 -> invoke_28()
            else -> (i as Iterable<*>).iterator()
        }
    }

    /**
     * Resolves the store's file and records its absolute path in the shared set j while holding
     * k_2. A first call for a path adds it; any later call for the same path throws before
     * returning the file.
     */
    private fun invoke_0(): Any? {
        val store = i as SingleProcessDataStore
        val file = store.a.invoke()
        val canonicalPath = file.absolutePath
        // The lock makes the check and the add one step across threads. Without it, two stores on
        // one path could both pass the contains check.
        synchronized(SingleProcessDataStore.k_2) {
            val set = SingleProcessDataStore.j
            if (set.contains(canonicalPath)) {
                throw IllegalStateException(
                    "There are multiple DataStores active for the same file: $file. You should " +
                        "either maintain your DataStore as a singleton or confirm that there is no " +
                        "two DataStore's active on the same file (by confirming that the scope is " +
                        "cancelled)."
                )
            } else {
                // This routine never removes the path, so even the same store reaching this code
                // twice throws on the second call.
                set.add(canonicalPath)
            }
        }
        // Returns the File object itself, not the path string that was recorded.
        return file
    }

    private fun invoke_1(): Any? {
        return androidx.lifecycle.c0.h(i as androidx.lifecycle.s0)
    }

    private fun invoke_2(): Any? {
        val builder = i as androidx.navigation.H
        return androidx.navigation.I(builder.a, builder.v)
    }

    /**
     * Ties a new controller to the host fragment: it moves the lifecycle observer, sets the view
     * model store, adds two objects built from the fragment's context and child fragment manager,
     * restores saved state, and sets the graph last.
     */
    private fun invoke_3(): Any? {
        val fragment = i as NavHostFragment
        // Throws while the fragment is detached, because without a context no controller can be
        // built.
        val context = fragment.getContext()
            ?: throw IllegalStateException("NavController cannot be created before the fragment is attached")
        val navController = androidx.navigation.H(context)
        // Only rebinds when the owner differs. The observer is taken off the previous owner's
        // lifecycle before it is added to the fragment's, so it is not left on the old one.
        if (fragment != navController.o_2) {
            val previousLifecycleOwner = navController.o_2
            val observer = navController.s
            if (previousLifecycleOwner != null) {
                val lifecycle = previousLifecycleOwner.lifecycle
                if (lifecycle != null) {
                    lifecycle.b(observer)
                }
            }
            navController.o_2 = fragment
            fragment.lifecycle.a(observer)
        }
        val viewModelStore = fragment.getViewModelStore()
        // Replacing the view model store is only allowed while g_3 is empty, so this must happen
        // before any graph is set; that is why the graph is applied only at the end of this
        // routine.
        if (navController.p != kotlin.collections.K.p(viewModelStore)) {
            if (!navController.g_3.isEmpty()) {
                throw IllegalStateException("ViewModelStore should be set before setGraph call")
            }
            navController.p = kotlin.collections.K.p(viewModelStore)
        }
        navController.v.a(
            androidx.navigation.fragment.d(fragment.requireContext(), fragment.getChildFragmentManager())
        )
        // Fall back to the default container when the fragment has no usable id
        val id = fragment.getId()
        // With id 0 or -1 the default container is used; any other id, such as 7, becomes the
        // container id.
        val containerId = if (id == 0 || id == -1) R.id.nav_host_fragment_container else id
        navController.v.a(
            androidx.navigation.fragment.k(
                fragment.requireContext(),
                fragment.getChildFragmentManager(),
                containerId
            )
        )
        val registry = fragment.getSavedStateRegistry()
        // When no bundle comes back for the navControllerState key, the whole restore block is
        // skipped and the controller keeps its defaults.
        val savedState = registry.a("android-support-nav:fragment:navControllerState")
        if (savedState != null) {
            // The class loader has to be set before any parcelable is read, or app classes inside
            // the bundle cannot be unparceled.
            savedState.setClassLoader(context.getClassLoader())
            navController.d = savedState.getBundle("android-support-nav:controller:navigatorState")
            navController.e = savedState.getParcelableArray("android-support-nav:controller:backStack")
            val backStackMap = navController.n_2
            // The map is emptied first so entries from an earlier restore do not mix with the ones
            // read now.
            backStackMap.clear()
            val backStackDestIds = savedState.getIntArray("android-support-nav:controller:backStackDestIds")
            val backStackIds = savedState.getStringArrayList("android-support-nav:controller:backStackIds")
            if (backStackDestIds != null && backStackIds != null) {
                // The two lists are paired by position. Destination ids [10, 20] with ids ["a",
                // "b"] put 10 to "a" and 20 to "b". If either list is missing, no pairs are added.
                backStackDestIds.forEachIndexed { index, destId ->
                    navController.m_2.put(destId, backStackIds[index])
                }
            }
            val backStackStates = savedState.getStringArrayList("android-support-nav:controller:backStackStates")
            if (backStackStates != null) {
                // Each back stack id has its own array under a key ending in that id. Entries are
                // appended in stored order, so the deque keeps the saved order. Ids with no array
                // are skipped.
                backStackStates.forEach { backStackId ->
                    val buildBackStackSavedState = savedState.getParcelableArray("android-support-nav:controller:backStackStates:$backStackId")
                    if (buildBackStackSavedState != null) {
                        val backStack = ArrayDeque<NavBackStackEntryState>(buildBackStackSavedState.size)
                        buildBackStackSavedState.forEach { entry ->
                            backStack.addLast(entry as NavBackStackEntryState)
                        }
                        backStackMap.put(backStackId, backStack)
                    }
                }
            }
            // getBoolean yields false when the key is absent.
            navController.f_3 = savedState.getBoolean("android-support-nav:controller:deepLinkHandled")
        }
        registry.c("android-support-nav:fragment:navControllerState", androidx.activity.f(navController, 2))
        val navControllerState = fragment.getSavedStateRegistry().a("android-support-nav:fragment:graphId")
        if (navControllerState != null) {
            fragment.d = navControllerState.getInt("android-support-nav:fragment:graphId")
        }
        registry.c("android-support-nav:fragment:graphId", androidx.activity.f(fragment, 3))
        // A nonzero graph id in d, possibly just restored from saved state, wins and is set with
        // null arguments. Only when d is 0 are the arguments read: argument id 9 sets graph 9 with
        // startDestinationArgs, while missing arguments or an id of 0 set no graph.
        val graphId = fragment.d
        if (graphId != 0) {
            navController.x(navController.C_2.value.b(graphId), null)
        } else {
            val bundle1 = fragment.getArguments()
            val graphId2 = bundle1?.getInt("android-support-nav:fragment:graphId") ?: 0
            val startDestinationArgs = bundle1?.getBundle("android-support-nav:fragment:startDestinationArgs")
            if (graphId2 != 0) {
                navController.x(navController.C_2.value.b(graphId2), startDestinationArgs)
            }
        }
        return navController
    }

    private fun invoke_4(): Any? {
        val config = i as androidx.sqlite.db.framework.i
        // The no-backup directory is used only when a name c exists and f_3 is true. For example,
        // name "db" becomes the absolute path of db inside getNoBackupFilesDir(). Otherwise c is
        // passed unchanged.
        val helper: SQLiteOpenHelper = if (config.c != null && config.f_3) {
            androidx.sqlite.db.framework.h(
                config.b,
                File(config.b.getNoBackupFilesDir(), config.c).absolutePath,
                androidx.sqlite.db.framework.e(),
                config.d,
                config.g
            )
        } else {
            androidx.sqlite.db.framework.h(
                config.b,
                config.c,
                androidx.sqlite.db.framework.e(),
                config.d,
                config.g
            )
        }
        // The write-ahead logging flag from config.i is applied to the helper before it is
        // returned.
        helper.setWriteAheadLoggingEnabled(config.i)
        return helper
    }

    private fun invoke_5(): Any? {
        // Clearing target drops the handler's reference to it.
        val thisRef = i as DispatchHandler
        thisRef.target = null
        return Unit
    }

    // invoke_6 (the non-GDPR consent screen's app name) moved to NotGdprAppNameLambda.

    private fun invoke_7(): Any? {
        val unlockManager = i as BillingUnlockManager
        val handler = unlockManager.initListener
        handler.t(true)
        return Unit
    }

    private fun invoke_8(): Any? {
        val adsConsent = i as com.garlano.coreprovider.consent.AdsConsent
        return com.garlano.coreprovider.preferences.ConsentPreferences(adsConsent.application)
    }

    private fun invoke_9(): Any? {
        return (i as com.garlano.ituner.usagetracker.UsageStorage).getOtherSessionsCount()
    }

    private fun invoke_10(): Any? {
        val service = i as MediaService2
        // Reading each Lazy's value starts its initialization on this call if it has not already
        // run. The location use case is wrapped in a DispatchHandler before being passed on.
        return NearbyRadioRepository(
            DispatchHandler((service.locationUseCaseLazy.value as LocationUseCase)),
            service.repositoryLazy.value as SortedUserDataRepository
        )
    }

    private fun invoke_11(): Any? {
        val actionBar = i as Toolbar
        androidx.navigation.Navigation.findNavController(actionBar).p()
        return Unit
    }

    private fun invoke_12(): Any? {
        val fragment = i as com.tordato.countryradios.screens.buypremium.BuyPremiumFragment
        val delegate = fragment.premiumInvokerDelegate.value as BillingUnlockManager
        return BillingViewModelFactory(delegate)
    }

    private fun invoke_13(): Any? {
        // Cases 13, 15 and 16 each return the parent fragment. requireParentFragment throws
        // IllegalStateException when there is none.
        val fragment = i as FavoritesFragment
        return fragment.requireParentFragment()
    }

    private fun invoke_15(): Any? {
        val fragment = i as RecentsFragment
        return fragment.requireParentFragment()
    }

    private fun invoke_16(): Any? {
        val fragment = i as RecommendedFragment
        return fragment.requireParentFragment()
    }

    private fun invoke_17(): Any? {
        val fragment = i as com.tordato.countryradios.screens.home.favorites.FavoritesFragment2
        // The listener is cleared before release and the field is nulled afterwards, so the
        // adapter cannot call back into the fragment and the fragment no longer holds it. A null
        // adapter makes all three steps no-ops.
        fragment.adapter?.listener = null
        fragment.adapter?.release()
        fragment.adapter = null
        return Unit
    }

    private fun invoke_18(): Any? {
        val fragment = i as com.tordato.countryradios.screens.home.recents.RecentsFragment2
        // Same order as case 17, applied to listAdapter.
        fragment.listAdapter?.listener = null
        fragment.listAdapter?.release()
        fragment.listAdapter = null
        return Unit
    }

    private fun invoke_19(): Any? {
        val bannerView = i as com.criteo.publisher.f
        val providers = com.criteo.publisher.f.b(bannerView)
        return providers.createBannerController(bannerView)
    }

    private fun invoke_20(): Any? {
        val controller = i as com.criteo.publisher.n
        val adView = controller.r
        // The placeholder is a bare View, created in the context of controller.r, with only an id
        // set.
        return View(adView.getContext()).apply {
            id = R.id.adWebViewPlaceholder
        }
    }

    private fun invoke_21(): Any? {
        val controller = i as com.criteo.publisher.J
        return controller.b.a()
    }

    private fun invoke_22(): Any? {
        val source = i as androidx.datastore.core.i
        return com.google.firebase.sessions.settings.n(source)
    }

    // Creates the telephony hub once and registers the collector with it
    private fun b(): Any? {
        val collector = i as CellSignalCollector
        // The lock makes the null check and the setup one step, so concurrent calls create at most
        // one hub. Once phoneStateHub is set, later calls do nothing.
        synchronized(collector.lock) {
            if (collector.phoneStateHub == null) {
                // The last argument is the telephony enabled flag from the current settings, read
                // only when the hub is created.
                val pairdipTelephonyHub = collector.chunkParser.d(
                    collector.telephonyManager,
                    collector.parserHelper,
                    collector.appCompatDelegate,
                    collector.mediaCodecHelper,
                    collector.listenerSettings,
                    collector.executor,
                    (collector.settingsHolder.settings as SdkSettings).config.telephony.enabled
                )
                collector.phoneStateHub = pairdipTelephonyHub

                // Each list is locked while it is checked and added to, so the collector is added
                // at most once even if another thread uses the same list. The contains value the
                // block yields is discarded.
                collector.phoneStateHub?.listeners?.let { listeners ->
                    synchronized(listeners) {
                        listeners.contains(collector).let { contains ->
                            if (!contains) {
                                listeners.add(collector)
                            }
                            contains
                        }
                    }
                }

                // Same check-then-add for the coverage listeners.
                collector.phoneStateHub?.coverageListeners?.let { coverageListeners ->
                    synchronized(coverageListeners) {
                        coverageListeners.contains(collector).let { contains ->
                            if (!contains) {
                                coverageListeners.add(collector)
                            }
                            contains
                        }
                    }
                }

                // Same check-then-add for the mbn listeners.
                collector.phoneStateHub?.mbnListeners?.let { mbnListeners ->
                    synchronized(mbnListeners) {
                        mbnListeners.contains(collector).let { contains ->
                            if (!contains) {
                                mbnListeners.add(collector)
                            }
                            contains
                        }
                    }
                }

                // startListening is called only after all three registrations. Every call uses ?.,
                // so a null hub skips them.
                collector.phoneStateHub?.registerSignalStrengthListener(collector)
                collector.phoneStateHub?.registerServiceStateListener(collector)
                collector.phoneStateHub?.registerCellInfoListener(collector)
                collector.phoneStateHub?.startListening()
            }
        }
        return Unit
    }

    private fun invoke_24(): Any? {
        val listener = i as TelephonyPhoneStateListener
        return com.cyleren.sdk.data.telephony.a_2(listener, 0)
    }

    private fun invoke_25(): Any? {
        val bridge = i as ServiceBridge
        // Finds getFusedLocationProviderClient(Context) by reflection and calls it with a null
        // receiver, as for a static method, passing bridge.holder. getDeclaredMethod throws
        // NoSuchMethodException if it is absent, and invoke wraps errors the method throws in
        // InvocationTargetException.
        val serviceClass = LocationServices::class.java
        val methodName = "getFusedLocationProviderClient"
        val paramTypes = arrayOf<Class<*>>(Context::class.java)
        val method = serviceClass.getDeclaredMethod(methodName, *paramTypes)
        return method.invoke(null, bridge.holder)
    }

    private fun invoke_26(): Any? {
        val provider = i as DefaultLocationProvider
        val handler = provider.lazyHandler.value
        val reflectedHandler = c8(
            1,
            handler,
            ApiErrorChecker::class.java,
            "shouldSuppress",
            "shouldSuppress(Ljava/lang/Throwable;)Z",
            0,
            2
        )
        // The thread's name is System.nanoTime() as decimal text. The exception handler is set
        // before start so it covers the thread from its first step.
        val handlerThread = HandlerThread(System.nanoTime().toString())
        handlerThread.uncaughtExceptionHandler = com.pelmelix.m2sdk.speed_test.legacy.b(reflectedHandler, 2)
        handlerThread.start()
        // Reading looper comes after start; HandlerThread.getLooper waits until the started thread
        // has created its looper.
        val looper = handlerThread.looper
        return looper
    }

    private fun invoke_27(): Any? {
        val client = i as SignedHttpClient
        // Each timeout is 60000 ms, that is 60 seconds. The configured builder passes through
        // fallbackHandler, and its result is cast back, so it must return an OkHttpClient.Builder
        // or the cast throws. The builder itself is returned, not a built client.
        val builder = client.fallbackHandler.invoke(
            OkHttpClient.Builder()
                .connectTimeout(60000L, TimeUnit.MILLISECONDS)
                .readTimeout(60000L, TimeUnit.MILLISECONDS)
                .writeTimeout(60000L, TimeUnit.MILLISECONDS)
        ) as OkHttpClient.Builder
        return builder
    }

    private fun invoke_28(): Any? {
        // Case 28 iterates an array, while unlisted cases iterate an Iterable.
        val array = i as Array<*>
        return array.iterator()
    }
}
