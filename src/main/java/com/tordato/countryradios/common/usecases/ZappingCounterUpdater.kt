/*
 * Adds one to a stored zapping counter on each call to update(). The counter is read as a long,
 * with a default of 0. When it reads 0, it is first seeded from the successful-plays int in the
 * default shared preferences, so counting continues from that number. Example: counter 0 and plays
 * 7 store 8, and the next call stores 9.
 */
package com.tordato.countryradios.common.usecases

import androidx.preference.PreferenceManager
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.radios.no.R
import io.cyvonex.geolocation.data.db.JavaClassMapper

class ZappingCounterUpdater(
        private val application: CountryRadiosApplication) {

    suspend fun update() {
        val context = application.component().context
        var zappingAccount = JavaClassMapper.getLong(context,
                R.string.pref_key_other_smartphone_zapping_counter, 0L)

        // While the counter is still zero, start from the stored successful plays count
        if (zappingAccount == 0L) {
            val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)
            zappingAccount = sharedPrefs.getInt(
                    context.getString(R.string.pref_key_other_rater_successfull_plays), 0)
                    .toLong()
        }

        // Seeding happens only while the counter is 0, so once a value is written it is never
        // re-seeded.
        ++zappingAccount
        JavaClassMapper.putLong(context, R.string.pref_key_other_smartphone_zapping_counter, zappingAccount)
    }

}
