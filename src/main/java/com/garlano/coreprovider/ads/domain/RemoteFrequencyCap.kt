/*
 * A remote frequency cap rule. isCapEnabled requires a positive impression count, a positive
 * period length and a period other than NO_CAPS. A 0 in either number, like DEFAULT_VALUE, turns
 * the cap off.
 */
package com.garlano.coreprovider.ads.domain

data class RemoteFrequencyCap(
    val capAllAdUnits: Boolean,
    val adUnit: String?,
    val maxImpressions: Int,
    val capPeriodValue: Int,
    val capPeriod: CapPeriod
) {

    val isCapEnabled: Boolean
        get() {
            return maxImpressions > 0 && capPeriodValue > 0 && capPeriod != CapPeriod.NO_CAPS
        }

    companion object {

        const val DEFAULT_VALUE = 0
    }
}
