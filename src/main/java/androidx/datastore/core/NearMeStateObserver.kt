/*
 * Turns each NearMeState into the visibility and text of the near-me screen's views and keeps its
 * list adapter in step. Loading clears the list and the message; PermissionRequired and Empty show
 * the permission group with a button label and a description; FailedUnknown hides everything
 * except an error message; Success fills the adapter, shows the list and, while coarse location
 * permission is missing, shows a hint snackbar. The fragment's permissionSnackbar field carries
 * state from one call to the next. Only classId 11 acts; other ids, and states that match no
 * branch, return Unit with nothing changed.
 */
package androidx.datastore.core

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.garlano.player.playlist.parser.SnackbarUtils
import com.tordato.countryradios.screens.home.nearme.EmptyState
import com.tordato.countryradios.screens.home.nearme.FailedUnknownState
import com.tordato.countryradios.screens.home.nearme.FragmentCleanupAction
import com.tordato.countryradios.screens.home.nearme.LoadingState
import com.tordato.countryradios.screens.home.nearme.NearMeFragment
import com.tordato.countryradios.screens.home.nearme.NearMeState
import com.tordato.countryradios.screens.home.nearme.PermissionRequiredState
import com.tordato.countryradios.screens.home.nearme.SuccessState
import com.tordato.radios.no.R
import kotlin.jvm.internal.Lambda

/**
 * t's kind 11 (the near-me list's states), moved here so the near-me screen builds without the
 * other kinds of t; the screen's names are joined (rvList and btnFirstTime for the list and the
 * action button, permissionRequested and mediaMapper for the playing flag and matcher, the
 * snackbar's a(3) as dismiss()).
 */
class NearMeStateObserver(@JvmField val receiver: Any?, @JvmField val classId: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * The unchecked cast is the Success data, read as a List<Any> for the adapter.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        when (this.classId) {
            11 -> {
                // Loading, PermissionRequired and Empty are compared by equality as single
                // objects; FailedUnknown and Success are matched by type.
                val state = p as NearMeState
                val fragment = this.receiver as NearMeFragment
                // requireContext throws when the fragment is not attached, so this observer may
                // only run while it is.
                val context = fragment.requireContext()
                if (state == LoadingState) {
                    (fragment.binding.permissionGroup as Group).setVisibility(View.GONE)
                    (fragment.binding.progressBar as ProgressBar).setVisibility(View.VISIBLE)
                    (fragment.binding.rvList as RecyclerView).setVisibility(View.GONE)
                    // The message text is emptied here, but its visibility is left as the previous
                    // state set it.
                    fragment.binding.messageText.setText("")
                    val adapter = fragment.listingAdapter
                    if (adapter != null) {
                        // Clearing both the items and the selection keeps rows and the playing
                        // mark from an earlier Success from showing while the list reloads.
                        adapter.updateItems(context, emptyList())
                        adapter.updateSelection(false, null)
                    }
                } else if (state == PermissionRequiredState) {
                    (fragment.binding.progressBar as ProgressBar).setVisibility(View.GONE)
                    (fragment.binding.rvList as RecyclerView).setVisibility(View.GONE)
                    (fragment.binding.permissionGroup as Group).setVisibility(View.VISIBLE)
                    (fragment.binding.btnFirstTime as Button).setText(R.string.TRANS_CONTINUE)
                    fragment.binding.messageText.setText(R.string.TRANS_NEAR_ME_DESCRIPTION)
                } else if (state == EmptyState) {
                    (fragment.binding.progressBar as ProgressBar).setVisibility(View.GONE)
                    (fragment.binding.rvList as RecyclerView).setVisibility(View.GONE)
                    (fragment.binding.permissionGroup as Group).setVisibility(View.VISIBLE)
                    (fragment.binding.btnFirstTime as Button).setText(R.string.TRANS_LIST_RETRY)
                    // Empty uses the same layout as PermissionRequired; only the button label and
                    // the message text differ.
                    fragment.binding.messageText.setText(R.string.TRANS_HOME_EMPTY_NEAR_ME)
                } else if (state is FailedUnknownState) {
                    (fragment.binding.permissionGroup as Group).setVisibility(View.GONE)
                    (fragment.binding.progressBar as ProgressBar).setVisibility(View.GONE)
                    (fragment.binding.rvList as RecyclerView).setVisibility(View.GONE)
                    (fragment.binding.btnFirstTime as Button).setText("")
                    // No other branch changes the message view's visibility, so it stays visible
                    // after this state.
                    fragment.binding.messageText.setVisibility(View.VISIBLE)
                    fragment.binding.messageText.setText(R.string.TRANS_LOGIN_ERROR_UNKNOWN)
                } else if (state is SuccessState) {
                    (fragment.binding.permissionGroup as Group).setVisibility(View.GONE)
                    fragment.binding.messageText.setText("")
                    (fragment.binding.progressBar as ProgressBar).setVisibility(View.GONE)
                    val adapter = fragment.listingAdapter
                    if (adapter != null) {
                        // The Success data must be a list the adapter accepts; the selection is
                        // applied after the items so the playing row is marked in the new list.
                        adapter.updateItems(context, state.data as List<Any>)
                        adapter.updateSelection(fragment.permissionRequested, fragment.mediaMapper)
                    }
                    (fragment.binding.rvList as RecyclerView).setVisibility(View.VISIBLE)
                    // The hint is shown only while coarse location permission is missing; once it
                    // is granted, the else branch drops any earlier hint snackbar.
                    if (!fragment.hasCoarseLocationPermission()) {
                        val hint = fragment.getString(R.string.TRANS_NEAR_ME_HINT)
                        val appName = fragment.getString(R.string.app_name)
                        // Each occurrence of "myTuner" in the hint, matched ignoring case, is
                        // replaced by this app's name.
                        val message = hint.replace("myTuner", appName, true)
                        // Any earlier snackbar is dismissed before its reference is replaced,
                        // so at most one is kept in permissionSnackbar.
                        fragment.permissionSnackbar?.dismiss()
                        val snackbarRoot = fragment.binding.snackbarRoot as CoordinatorLayout
                        val okText = fragment.getString(R.string.TRANS_GENERAL_OK)
                        // The snackbar's action gets FragmentCleanupAction kind 1, and the
                        // returned snackbar is kept so the next state can dismiss it.
                        fragment.permissionSnackbar = SnackbarUtils.showSnackbar(snackbarRoot, message, -2, okText, FragmentCleanupAction(fragment, 1))
                        // A second FragmentCleanupAction, kind 2, is handed with the fragment to a
                        // helper.
                        com.facebook.appevents.iap.m.v(fragment, FragmentCleanupAction(fragment, 2))
                    } else {
                        // With the permission granted, any pending snackbar is dismissed and
                        // the reference is cleared.
                        fragment.permissionSnackbar?.dismiss()
                        fragment.permissionSnackbar = null
                    }
                }
                return Unit
            }
        }
        return Unit
    }
}
