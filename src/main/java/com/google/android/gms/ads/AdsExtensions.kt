package com.google.android.gms.ads

import com.garlano.coreprovider.ads.domain.AdValuePrecisionType
import com.garlano.coreprovider.ads.domain.PaidAdValue
import timber.log.Timber

fun AdValue.getAdValuePrecision(): AdValuePrecisionType {
    return when (this.precisionType) {
        3 -> AdValuePrecisionType.PRECISE
        1 -> AdValuePrecisionType.ESTIMATED
        2 -> AdValuePrecisionType.PUBLISHER_PROVIDED
        0 -> AdValuePrecisionType.UNKNOWN
        else -> {
            // Codes outside 0..3 are logged, then treated like 0.
            Timber.w("Precision type not recognized, defaulting to UNKNOWN")
            AdValuePrecisionType.UNKNOWN
        }
    }
}

fun AdValue.getPrecisionTypeString(): String {
    return when (this.precisionType) {
        3 -> "PRECISE"
        1 -> "ESTIMATED"
        2 -> "PUBLISHER_PROVIDED"
        0 -> "UNKNOWN"
        else -> "ELSE"
    }

}

fun AdValue.toDomain(): PaidAdValue {
    return PaidAdValue(
        this.valueMicros,
        this.currencyCode,
        getAdValuePrecision()
    )
}
