/*
 * Decides how the main activity starts relative to the consent popup, as a suspend block that can
 * be handed straight to a coroutine launcher. There are three paths. It can wait for the resumed
 * state and call startWhenResumed. It can run the popup check off the main thread and start only
 * when that returns true. Or it can start at once and register a listener for later consent
 * changes.
 */
package com.tordato.countryradios.screens.main

import androidx.lifecycle.withResumed
import com.garlano.coreprovider.consent.AdsConsent
import com.tordato.countryradios.ConsentChangeListener
import com.tordato.countryradios.remoteconfig.cmppopup.CmpPopupConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MainConsentCoroutine(
    private val resumeFirst: Boolean,
    private val activity: MainActivity,
    private val showConsentFirst: Boolean,
    private val consentManager: AdsConsent,
    private val timeoutMillis: Long,
    private val popupConfig: CmpPopupConfig,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = run(scope)

    suspend fun run(scope: CoroutineScope) {
        if (!resumeFirst) {
            // withResumed suspends until the lifecycle is at least RESUMED and runs the block on
            // the main thread. It throws instead if the lifecycle is destroyed first.
            activity.lifecycle.withResumed { activity.startWhenResumed() }
            return
        }

        if (!showConsentFirst) {
            // A false or null result from the check leaves the activity unstarted on this path.
            val consentWasShown = withContext(Dispatchers.IO) {
                CmpPopupShouldShowCheck(consentManager, timeoutMillis, popupConfig).run()
            }
            if (consentWasShown == true) {
                activity.startAfterConsent()
            }
            return
        }

        // Only on this path is a consent listener registered, after the start.
        activity.startAfterConsent()

        val onConsentChange = ConsentChangeListener(1, consentManager, activity)

        // Registers the activity for later consent updates
        consentManager.listeners.add(onConsentChange)
    }
}
