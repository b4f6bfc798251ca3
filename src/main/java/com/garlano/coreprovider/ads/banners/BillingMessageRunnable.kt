package com.garlano.coreprovider.ads.banners

import android.app.Activity
import android.widget.Toast

/**
 * DispatchRunnable's kind 1 (a short message of the billing flow on the activity), moved here
 * unchanged so the purchase builds without DispatchRunnable's other kinds.
 */
class BillingMessageRunnable(@JvmField val kind: Int,
                             @JvmField val target: Any?,
                             @JvmField val payload: Any?) : Runnable {

    override fun run() {
        when (kind) {
            1 -> Toast.makeText(target as Activity, payload as String, Toast.LENGTH_SHORT).show()
        }
    }
}
