/*
 * Picks a radio and passes its mediaID to controller.G().a, so the controller is set to the
 * previous or a fallback radio.
 */
package com.tordato.countryradios.screens.preferences

import com.android.billingclient.api.x
import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.tordato.radios.no.R

suspend fun PreferencesFragment.loadPreviousRadio(controller: x) {
    // -1 is returned when no previous radio id is stored, which selects the fallback branch below.
    val prevId = io.cyvonex.geolocation.data.db.a_2.v(ItunerApplication.instance, R.string.pref_key_other_previous_radio_id, -1L)
    val db = ItunerApplication.instance.database
    // Without a stored previous radio, fall back to the first listed radio, then to the fragment's default
    (if (prevId != -1L) {
        Radio.getById(db, prevId)
    } else {
        LocationUseCase.getLocation()
            .let { Radio.getRadios(db, it, 1).let { sound -> if (sound.isEmpty()) Radio.fetchFirst(db, 1) else sound } }
            .firstOrNull()
    } ?: PreferencesFragment.loadDefaultRadio(this))
        .let {
            controller.G().a(null, it.mediaID)
        }
}
