/*
 * Packs one deferred action into a no-argument function object: an integer kind picks the branch,
 * and target and argument are cast to the types that branch expects only when invoke runs, so a
 * mismatched pair fails with ClassCastException at call time, not at construction. The secondary
 * constructors fix the kind for navigation work, and any kind without a branch does nothing and
 * returns Unit.
 */
package androidx.datastore.preferences

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.EditText

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavigatorState

import com.garlano.ituner.InterstitialAutoCloseCallbacks
import com.garlano.ituner.ui.view.listeners.InputTextWatcher
import com.tordato.countryradios.screens.main.PodcastDeeplinkInfo
import com.tordato.countryradios.screens.main.PodcastUserContentCoroutine
import com.tordato.countryradios.screens.main.RadioDeeplinkInfo
import com.tordato.countryradios.screens.main.RadioUserContentCoroutine
import com.tordato.countryradios.screens.main.MainActivity

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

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
     * Builds kind 2: invoking pops the entry from the navigator state with false as the pop's
     * second argument.
     */
    constructor(navController: NavigatorState, target: NavBackStackEntry, directToDestination: Boolean) : this(2, navController, target)

    /**
     * Builds kind 3 with the navigator state as target and the fragment as argument; the entry is
     * not kept, since invoking completes every transition in progress.
     */
    constructor(fragment: Fragment, entry: NavBackStackEntry, navController: NavigatorState) : this(3, navController, fragment)

    override fun invoke(): Any? = when (kind) {
        2 -> (target as NavigatorState).pop(argument as NavBackStackEntry, false)

        3 -> {
            val navController = target as NavigatorState
            // Reads transitionsInProgress once and marks each entry in that set complete; the
            // fragment is used only in the log text.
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
            // The auto-closed flag is set before finish is called; for an activity already
            // finishing or destroyed neither happens and the flag keeps its prior value.
            if (!activity.isFinishing && !activity.isDestroyed) {
                (argument as InterstitialAutoCloseCallbacks).autoClosed.set(true)
                activity.finish()
            }
            Unit
        }

        6 -> {
            val editText = target as EditText
            editText.removeTextChangedListener(argument as InputTextWatcher)
        }

        7 -> {
            // getInt throws JSONException when schedule_delay is missing or not numeric, leaving
            // the IntRef untouched; otherwise the caller sees the delay through its shared IntRef.
            val configObj = argument as JSONObject
            (target as Ref.IntRef).element = configObj.getInt("schedule_delay")
        }

        8 -> {
            val context = (target as Context).applicationContext
            // The broadcast reaches only receivers registered with this process's
            // LocalBroadcastManager.
            val localBroadcastManager = LocalBroadcastManager.getInstance(context)
            with(argument as Intent) {
                localBroadcastManager.sendBroadcast(this)
            }
            Unit
        }

        16 -> {
            val viewModel = (target as MainActivity).viewModel
            val info = argument as RadioDeeplinkInfo
            // Starts the radio deeplink work on Dispatchers.IO in the view model's scope, so it is
            // cancelled when that view model is cleared; invoke returns right after launching.
            viewModel.viewModelScope.launch(
                Dispatchers.IO,
            ) { RadioUserContentCoroutine(viewModel, info).run(this) }
            Unit
        }

        17 -> {
            val viewModel = (target as MainActivity).viewModel
            val info = argument as PodcastDeeplinkInfo
            // Same as kind 16, for podcast deeplink info.
            viewModel.viewModelScope.launch(
                Dispatchers.IO,
            ) { PodcastUserContentCoroutine(viewModel, info).run(this) }
            Unit
        }

        // The other kinds were moved, each with its callers, to the siblings named for them
        // (PreferencesFileRunnable, TransitionEffectRunnable, SuggestedRadioRunnable, ConsentSyncRunnable,
        // SearchResultsRunnable, BuyPremiumCloseRunnable, DataCollectionCloseRunnable, UndoDeleteRunnable,
        // BannerLoadRunnable, TelephonyCallbackRunnable, UpdatesRemovalRunnable).
        else -> Unit
    }
}
