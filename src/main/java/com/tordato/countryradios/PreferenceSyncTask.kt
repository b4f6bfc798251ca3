/*
 * Passes a ConsentSyncRunnable, built from the number 9 and both application arguments, to a_2.u.
 */
package com.tordato.countryradios

import androidx.datastore.preferences.ConsentSyncRunnable
import com.android.billingclient.ktx.a_2

class PreferenceSyncTask(private val application: CountryRadiosApplication,
                         private val context: CountryRadiosApplication) {
    suspend operator fun invoke() {
        a_2.u(ConsentSyncRunnable(9, application, context))
    }
}
