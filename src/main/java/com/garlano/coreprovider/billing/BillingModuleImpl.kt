package com.garlano.coreprovider.billing

import android.app.Activity
import android.widget.Toast
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.SkuDetailsResult

private fun ProductDetailsResult.isServiceUnavailable(): Boolean = billingResult.isServiceUnavailable()
private fun SkuDetailsResult.isServiceUnavailable(): Boolean = billingResult.isServiceUnavailable()
/**
 * True only for SERVICE_UNAVAILABLE; every other failure code returns false.
 */
private fun BillingResult.isServiceUnavailable() = responseCode == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE

internal fun Activity.showErrorToast(msg: String) {
    // Toasts must be shown on the UI thread, so callers on other threads can use this directly.
    runOnUiThread {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }
}
