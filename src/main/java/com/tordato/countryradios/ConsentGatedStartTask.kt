package com.tordato.countryradios

import com.garlano.ituner.ConsentCallbackDispatcher
import org.slf4j.helpers.h

class ConsentGatedStartTask(private val application: CountryRadiosApplication) {
    suspend operator fun invoke() {
        val cyvoNexStartTask = CyvoNexStartTask(application)
        val adsStartTask = AdsStartTask(application)

        // When the flag is off, ads start at once and consent is never awaited.
        if (!CyvoNexFlagProvider()) {
            adsStartTask()
            return
        }

        // Suspends until the consent state is available
        h.w(application.adsConsent)

        // The flag is read again after the wait; if it is off now, ads start instead.
        if (CyvoNexFlagProvider()) {
            if (application.adsConsent.hasAnswered()) {
                // Answered without consent starts ads; with consent starts CyvoNex.
                if (!application.adsConsent.hasConsent()) {
                    adsStartTask()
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
            adsStartTask()
        }
    }
}
