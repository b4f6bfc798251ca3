/*
 * A single invoke routes each call to one of many unrelated one-argument behaviours, chosen by the
 * classId fixed at construction. Each branch casts the stored receiver and the argument p to the
 * types it expects, so a receiver or argument of the wrong type ends in a ClassCastException
 * rather than a wrong result. The branches remove a cached entry under a lock, test names and keys
 * against collections, cancel or resume pending work, assemble a reachability check, navigate by
 * category, and format values as text. The only state touched outside the receiver and p is M's
 * static map and lock in classId 0.
 */
package androidx.datastore.core

import android.location.Location
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.T
import androidx.recyclerview.widget.RecyclerView

import com.garlano.coreprovider.billing.model.ProductInfo
import com.garlano.coreprovider.location.LocationValue
import com.garlano.ituner.media.service2.CollectStateTask
import com.garlano.ituner.media.service2.CoroutineDispatchers
import com.garlano.ituner.media.service2.PlaybackPresenter
import com.garlano.ituner.media.service2.dependencies.metadata.TrackMetadata
import com.garlano.ituner.media.service2.dependencies.reachability.ReachabilityCallable
import com.garlano.ituner.media.service2.session.SessionMetadata
import com.garlano.mytuner.dataprovider.db.objects.PlayableEntry
import com.garlano.mytuner.dataprovider.db.objects.PlayableWrapper
import com.garlano.player.playlist.parser.SnackbarUtils
import com.tordato.countryradios.base.viewmodel.Failed
import com.tordato.countryradios.base.viewmodel.Loading
import com.tordato.countryradios.base.viewmodel.Success
import com.tordato.countryradios.base.viewmodel.UiState
import com.tordato.countryradios.screens.buypremium.BuyPremiumFragment
import com.tordato.countryradios.screens.common.UiPlayerState
import com.tordato.countryradios.screens.datacollection.DataCollectionWarningDialog
import com.tordato.countryradios.screens.home.nearme.EmptyState
import com.tordato.countryradios.screens.home.nearme.FailedUnknownState
import com.tordato.countryradios.screens.home.nearme.FragmentCleanupAction
import com.tordato.countryradios.screens.home.nearme.LoadingState
import com.tordato.countryradios.screens.home.nearme.NearMeFragment
import com.tordato.countryradios.screens.home.nearme.NearMeState
import com.tordato.countryradios.screens.home.nearme.PermissionRequiredState
import com.tordato.countryradios.screens.home.nearme.SuccessState
import com.tordato.countryradios.screens.main.MainActivity
import com.tordato.countryradios.screens.podcasts.PodcastDetailFragment
import com.tordato.countryradios.screens.podcasts.PodcastDetails
import com.tordato.countryradios.screens.podcasts.PodcastsError
import com.tordato.countryradios.screens.podcasts.PodcastsFragment
import com.tordato.countryradios.screens.podcasts.PodcastsLoading
import com.tordato.countryradios.screens.podcasts.PodcastsState
import com.tordato.countryradios.screens.podcasts.PodcastsSuccess
import com.tordato.countryradios.screens.regions.RegionsListFragment
import com.tordato.countryradios.screens.world.WorldCategory
import com.tordato.countryradios.screens.world.WorldPlayablesFragment
import com.tordato.countryradios.screens.world.bycountry.WorldPlayablesByCountryFragment
import com.tordato.countryradios.screens.world.bygenre.WorldPlayablesByGenreFragment
import com.tordato.radios.no.R
import com.google.ads.mediation.mobilefuse.AdMobError
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.tasks.CancellationTokenSource
import com.cyleren.B5
import com.cyleren.E6

import de.pellatec.truth.e1

import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.NoWhenBranchMatchedException
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KTypeProjection

import kotlinx.coroutines.launch

/**
 * Single-argument function shared by several call sites; [classId] selects the behaviour
 * and [receiver] holds the object that behaviour works on.
 */
class t(@JvmField val receiver: Any?, @JvmField val classId: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        // Any classId without its own branch, including the ids noted below as handled elsewhere,
        // falls to the final else branch, which casts p to a descriptor type and throws if p is
        // anything else.
        when (this.classId) {
            0 -> {
                // A non-null p is handed to g.k, wrapped by k, together with null; a null p skips
                // that step and goes straight to the removal below.
                val error = p as Throwable?
                if (error != null) {
                    (this.receiver as M).g.k(null, k(error))
                }
                // The removal runs whether or not an error arrived. Holding M.k_2 keeps it from
                // interleaving with any other block synchronized on that same monitor.
                val dataStore = this.receiver as M
                synchronized(M.k_2) {
                    M.j.remove(dataStore.c().absolutePath)
                }
                return Unit
            }
            1 -> {
                // This is a predicate over map entries. It is true when the value T.k returns for
                // the entry's View is among the receiver's names; the entry's key is never read.
                val entry = p as Map.Entry<*, *>
                val names: Iterable<Any?> = this.receiver as Collection<Any?>
                val value = entry.value as View
                return names.contains(T.k(value))
            }
            2 -> {
                // Returns true only when key is absent from the receiver's k list, its d list, and
                // the b list of every value in its h map. For example, if k holds "id" and key is
                // "id", the result is false.
                val key = p as String
                val deepLink = this.receiver as androidx.navigation.z
                val pathArgs = deepLink.d
                val queryArgs = ArrayList<Any?>()
                for (param in (deepLink.h.value as Map<*, *>).values as Iterable<androidx.navigation.w>) {
                    queryArgs.addAll(param.b)
                }
                val argumentNames = queryArgs + pathArgs
                return !((deepLink.k.value as List<*>) + argumentNames).contains(key)
            }
            // Nothing runs here beyond constructing an androidx.activity.h from tag 3, the
            // receiver and p, which is returned to the caller.
            3 -> return androidx.activity.h(3, this.receiver as androidx.navigation.fragment.k, p as androidx.navigation.k)
            // p is ignored; each call cancels the receiver's token source.
            4 -> {
                (this.receiver as CancellationTokenSource).cancel()
                return Unit
            }
            5 -> {
                // The receiver continuation is resumed with a LocationValue built from latitude
                // and longitude. When no location was delivered, it is resumed with null, so the
                // waiting side must accept a missing value.
                val location = p as Location?
                val coordinates: Any?
                if (location != null) {
                    coordinates = LocationValue(location.latitude, location.longitude)
                } else {
                    coordinates = null
                }
                (this.receiver as Continuation<Any?>).resumeWith(Result.success(coordinates))
                return Unit
            }
            // classId 6 (the playback presenter's metadata) is PlaybackMetadataConsumer's.
            7 -> {
                // When p is false, neither ReachabilityCallable is created and a value wrapping
                // Boolean.FALSE is returned. When p is true, callables 0 and 1 are wrapped in that
                // order, combined, moved onto scheduler f.b_3, filtered by c(13), and finally
                // wrapped with a SECONDS unit and scheduler f.a.
                val reachable = p as Boolean
                val result: io.reactivex.s
                if (reachable) {
                    val first = io.reactivex.internal.operators.single.d(ReachabilityCallable(0), 0)
                    val sources = arrayOf<io.reactivex.s>(first, io.reactivex.internal.operators.single.d(ReachabilityCallable(1), 0))
                    val merged = io.reactivex.internal.operators.completable.j(sources, 1)
                    val flowable = io.reactivex.internal.operators.flowable.I(merged, io.reactivex.d.b_3)
                    val scheduler = io.reactivex.schedulers.f.b_3
                    io.reactivex.internal.functions.d.b(scheduler, "scheduler is null")
                    val subscribed = io.reactivex.internal.operators.flowable.f0(flowable, scheduler, true)
                    val filtered = io.reactivex.internal.operators.flowable.e(subscribed, androidx.work.impl.utils.c(13))
                    val unit = TimeUnit.SECONDS
                    val timeoutScheduler = io.reactivex.schedulers.f.a
                    io.reactivex.internal.functions.d.b(unit, "unit is null")
                    io.reactivex.internal.functions.d.b(timeoutScheduler, "scheduler is null")
                    result = io.reactivex.internal.operators.single.h(filtered, unit, timeoutScheduler)
                } else {
                    result = io.reactivex.internal.operators.single.d(java.lang.Boolean.FALSE, 1)
                }
                return result
            }
            // Kind 8 (the mini player) moved to PlayerScreenLambda.
            // Kind 10 (the data collection notice's links) moved to DataCollectionLinkLambda.
            // Kind 11 (the near-me list) moved to NearMeStateObserver.
            // Kind 12 (the player screen) moved to PlayerScreenLambda.
            // Kind 15 (the regions list) moved to RegionsStateObserver.
            // classId 16 (the short search results' playing state) is SearchPlayerStateLambda's.
            17 -> {
                // The choice is made on ordinal, so ordinal 1 opens the by-genre screen and
                // ordinal 2 the by-country screen. Any other ordinal, such as 0, navigates nowhere
                // and still returns Unit. Reordering WorldCategory's constants would change which
                // screen opens.
                val category = p as WorldCategory
                val navController = com.google.firebase.b.j(this.receiver as WorldPlayablesFragment)
                when (category.ordinal) {
                    1 -> {
                        navController.o(androidx.navigation.a_2(R.id.action_tab_world_to_worldPlayablesByGenreFragment))
                    }
                    2 -> {
                        navController.o(androidx.navigation.a_2(R.id.action_tab_world_to_worldPlayablesByCountryFragment))
                    }
                }
                return Unit
            }
            // Kinds 18 and 19 (the world lists by country and by genre) moved to WorldListsStateObserver.
            20 -> {
                // Renders a value as a JavaScript literal
                val result: String
                // Only null, String, Boolean, Int, Double and Map are accepted. A Long such as 5L,
                // or a Float, reaches the UnsupportedOperationException below even though it is
                // numeric.
                if (p == null) {
                    result = "undefined"
                } else if (p is String) {
                    result = "\"" + p + "\""
                } else if (p is Boolean) {
                    result = p.toString()
                } else if (p is Int) {
                    result = p.toString()
                } else if (p is Double) {
                    result = p.toString()
                } else {
                    if (p !is Map<*, *>) {
                        throw UnsupportedOperationException(p.javaClass.name + " conversion is not supported, please update code if you need this conversion")
                    }
                    // For mapOf("a" to 1, "b" to "x") this yields {a: 1, b: "x"}. Each value is
                    // wrapped in a one-element array and rendered through a new t with the same
                    // receiver and id 20, so nested maps become nested braces. Keys are printed
                    // with toString and left unquoted.
                    val entries = ArrayList<String>(p.size)
                    for (entry in p.entries) {
                        val converter = this.receiver as com.criteo.publisher.adview.m
                        entries.add(entry.key.toString() + ": " + arrayOf(entry.value).joinToString(", ", transform = t(converter, 20) as (Any?) -> CharSequence))
                    }
                    result = "{" + entries.joinToString(", ") + "}"
                }
                return result
            }
            21 -> {
                val initialized = p as Boolean
                // A true p reports success. A false p reports failure, passing the message of an
                // AdMobError built with code 0.
                val callback = this.receiver as InitializationCompleteCallback
                if (initialized) {
                    callback.onInitializationSucceeded()
                } else {
                    callback.onInitializationFailed(AdMobError(0, "MobileFuse SDK initialization error").message)
                }
                return Unit
            }
            // Two B5 values match when their a fields are equal; nothing else is compared.
            22 -> return (this.receiver as B5).a == (p as B5).a
            23 -> {
                // True once at least 21 days have passed since c, with c compared directly against
                // System.currentTimeMillis(). For example, c at now minus 22 days gives true, and
                // c at now minus 20 days gives false.
                val taskData = p as E6
                // 1814400000 ms = 21 days
                return System.currentTimeMillis() - taskData.c >= 1814400000L
            }
            // p is ignored; the receiver is cancelled with false as the argument.
            24 -> {
                (this.receiver as com.google.common.util.concurrent.m).cancel(false)
                return Unit
            }
            // p is ignored; each call only clears the receiver's k flag.
            25 -> {
                (this.receiver as e1).k = false
                return Unit
            }
            26 -> {
                // An identity check, not equals, picks out the receiver itself, so a collection
                // that contains itself prints a marker instead of recursing into its own toString.
                return if (p === this.receiver) "(this Collection)" else p.toString()
            }
            27 -> {
                (this.receiver as ArrayList<String>).add(p as String)
                return Unit
            }
            28 -> {
                // A null variance marks a star projection and gives "*". Otherwise ordinals 0, 1
                // and 2 follow KVariance's INVARIANT, IN and OUT order, so an IN projection of a
                // type named String gives "in String".
                val projection = p as KTypeProjection
                val variance = projection.variance
                val result: String
                if (variance == null) {
                    result = "*"
                } else {
                    val type = projection.type
                    // The name comes from e(true) when the type is a kotlin.jvm.internal.K, and
                    // falls back to the type's toString when that call is skipped or returns null.
                    var typeName: String? = null
                    if (type is kotlin.jvm.internal.K) {
                        typeName = type.e(true)
                    }
                    if (typeName == null) {
                        typeName = type.toString()
                    }
                    when (variance.ordinal) {
                        0 -> {
                            result = typeName
                        }
                        1 -> {
                            result = "in " + typeName
                        }
                        2 -> {
                            result = "out " + typeName
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                return result
            }
            else -> {
                // Reached for every classId not matched above. p must be a module descriptor z,
                // whose f() result is queried with the receiver's u().
                val module = p as kotlin.reflect.jvm.internal.impl.descriptors.z
                val builtIns = module.f()
                return builtIns.g((this.receiver as kotlin.reflect.jvm.internal.impl.builtins.i).u())
            }
        }
    }
}
