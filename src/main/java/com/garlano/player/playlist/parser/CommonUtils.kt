/*
 * Thin forwarders to ViewFinder that pass their arguments unchanged. logEvent reaches the same
 * analytics sinks, and showPrompt shows the same yes/no dialog.
 */
package com.garlano.player.playlist.parser

import android.os.Bundle
import android.view.View

object CommonUtils {

    @JvmStatic
    fun logEvent(params: Bundle?, name: String, sinks: List<*>) {
        ViewFinder.logEvent(params, name, sinks)
    }

    @JvmStatic
    fun showPrompt(
        view: View,
        message: CharSequence,
        yesText: CharSequence,
        noText: CharSequence,
        onYes: () -> Unit,
        onNo: () -> Unit
    ) {
        ViewFinder.showConfirmation(view, message, yesText, noText, onYes, onNo)
    }
}
