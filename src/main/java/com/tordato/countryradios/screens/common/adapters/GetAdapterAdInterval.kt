/*
 * Defines a replaceable rule for how often ads appear in an adapter, with a default that reads an
 * integer resource.
 */
package com.tordato.countryradios.screens.common.adapters

import android.content.res.Resources
import com.tordato.radios.no.R

fun interface GetAdapterAdInterval {
    operator fun invoke(resources: Resources): Int

    object Default : GetAdapterAdInterval {
        override operator fun invoke(resources: Resources): Int
        = resources.getInteger(R.integer.v_best_span_ad_interval)
    }
}
