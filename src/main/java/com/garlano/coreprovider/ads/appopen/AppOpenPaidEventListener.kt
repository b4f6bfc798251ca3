package com.garlano.coreprovider.ads.appopen

import com.garlano.coreprovider.ads.domain.AdType
import com.garlano.coreprovider.ads.listeners.PaidEventListener
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.toDomain

class AppOpenPaidEventListener(
    val paidListener: PaidEventListener,
    val mode: Int
) : OnPaidEventListener {

    override fun onPaidEvent(value: AdValue) {
        // 0 is app open, 1 banner, 2 interstitial and any other value native. The app open load
        // callback passes 0.
        when (mode) {
            0 -> paidListener.onPaid(AdType.APP_OPEN, value.toDomain())
            1 -> paidListener.onPaid(AdType.BANNER, value.toDomain())
            2 -> paidListener.onPaid(AdType.INTERSTITIAL, value.toDomain())
            else -> paidListener.onPaid(AdType.NATIVE, value.toDomain())
        }
    }
}
