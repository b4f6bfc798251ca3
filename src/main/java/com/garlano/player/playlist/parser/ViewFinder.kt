package com.garlano.player.playlist.parser

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBindings
import com.garlano.coreprovider.analytics.AnalyticsInitializer
import com.google.android.material.snackbar.Snackbar

/**
 * View lookups for the generated bindings, analytics events sent to the app's analytics sinks, and
 * the snackbars and prompts the screens show.
 */
object ViewFinder {

    /**
     * Looks for id among the descendants of rootView (not rootView itself); null when absent.
     */
    @JvmStatic
    fun findChildViewById(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)

    /**
     * Logs the event with its optional parameters on every sink (the AnalyticsInitializer list
     * held by AnalyticsTracker).
     */
    @JvmStatic
    fun logEvent(params: Bundle?, name: String, sinks: List<*>) {
        for (sink in sinks) {
            (sink as AnalyticsInitializer).firebaseAnalytics.logEvent(name, params)
        }
    }

    @JvmStatic
    fun postEvent(params: Bundle?, name: String, sinks: List<*>) {
        logEvent(params, name, sinks)
    }

    /**
     * Logs the event with the value as its one parameter, "value".
     */
    @JvmStatic
    fun logEventWithValue(name: String, value: String, sinks: List<*>) {
        val params = Bundle()
        params.putString("value", value)
        logEvent(params, name, sinks)
    }

    /**
     * Records the value as the user property name.
     */
    @JvmStatic
    fun logValue(name: String, value: String?, sinks: List<*>) {
        AnalyticsUserProperties.set(name, value, sinks)
    }

    /**
     * Shows a snackbar whose action button runs action; duration is in Snackbar's terms
     * (LENGTH_INDEFINITE, ... or milliseconds).
     */
    @JvmStatic
    fun showSnackbar(view: View, text: CharSequence, duration: Int, actionText: CharSequence, action: () -> Unit): Snackbar {
        val snackbar = Snackbar.make(view, text, duration)
        snackbar.setAction(actionText) { action() }
        snackbar.show()
        return snackbar
    }

    @JvmStatic
    fun showActionSnackbar(view: View, text: CharSequence, duration: Int, actionText: CharSequence, action: () -> Unit): Snackbar =
        showSnackbar(view, text, duration, actionText, action)

    /**
     * Asks a yes/no question over view's screen; each button runs its action and closes the
     * dialog.
     */
    @JvmStatic
    fun showConfirmation(
        view: View,
        message: CharSequence,
        yesText: CharSequence,
        noText: CharSequence,
        onYes: () -> Unit,
        onNo: () -> Unit
    ) {
        AlertDialog.Builder(view.context)
            .setMessage(message)
            .setPositiveButton(yesText) { _, _ -> onYes() }
            .setNegativeButton(noText) { _, _ -> onNo() }
            .show()
    }
}
