/*
 * Supplies the summary text for an ExpandableListPreference whose value is a radio id. The value
 * "0", and any id with no matching radio in the database, both show the last-radio string; other
 * ids show the stored radio's name.
 */
package com.tordato.countryradios.screens.preferences

import androidx.preference.Preference

import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.preference.ExpandableListPreference
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.tordato.radios.no.R

class LastRadioSummaryProvider(
    preference: ExpandableListPreference,
    fragment: PreferencesFragment
) : Preference.SummaryProvider<Preference> {
    private val preference: ExpandableListPreference = preference
    private val fragment: PreferencesFragment = fragment

    override fun provideSummary(preference: Preference): CharSequence {
        // The value comes from the preference given at construction, not from the argument passed
        // to provideSummary.
        val value = this.preference.value
        // "0" stands for "play the last radio"
        return if (value == "0") {
            fragment.getString(R.string.TRANS_PREF_ALARM_LAST_RADIO)
        } else {
            (Radio.getById(
                ItunerApplication.instance.database,
                value.toString().toLong()
            )?.entity?.name ?: fragment.getString(R.string.TRANS_PREF_ALARM_LAST_RADIO))
        }
    }
}
