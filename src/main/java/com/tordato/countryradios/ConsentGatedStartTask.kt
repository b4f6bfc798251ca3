package com.tordato.countryradios

import com.garlano.ituner.ConsentCallbackDispatcher
import org.slf4j.helpers.h

class ConsentGatedStartTask(private val application: CountryRadiosApplication) {
    suspend operator fun invoke() {
        val cyvoNexStartTask = StartupTask(application, 1)
        val cyvoNexStopTask = StartupTask(application, 2)

        // When the flag is off, CyvoNex is stopped at once and consent is never awaited.
        if (!CyvoNexFlagProvider()) {
            cyvoNexStopTask()
            return
        }

        // Suspends until the consent state is available
        h.w(application.adsConsent)

        // The flag is read again after the wait; if it is off now, CyvoNex is stopped instead.
        if (CyvoNexFlagProvider()) {
            if (application.adsConsent.hasAnswered()) {
                // Answered without consent stops CyvoNex; with consent starts it.
                if (!application.adsConsent.hasConsent()) {
                    cyvoNexStopTask()
                } else {
                    cyvoNexStartTask()
                }
            } else {
                // Not answered yet, so a listener does the start later.
                application.adsConsent.listeners.add(
                    ConsentCallbackDispatcher(CyvoNexFlagProvider, cyvoNexStartTask, application, 1)
                )
            }
        } else {
            cyvoNexStopTask()
        }
    }
}
