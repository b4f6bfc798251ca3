/*
 * Packages a deferred call as a no-argument function: kind chooses the branch, payload is cast to
 * the type that branch needs, and flag is passed through. Any kind other than 0, 1 or 2 does
 * nothing, and a payload of the wrong type throws ClassCastException when the task is invoked.
 */
package com.garlano.coreprovider.billing

import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.external.signal.SdkInitHelper
import com.inmobi.sdk.InMobiSdk
import org.json.JSONObject

class BillingTask(val payload: Any, val flag: Boolean, val kind: Int) : (() -> Unit) {

    /**
     * Builds the same task but takes flag before payload.
     */
    constructor(flag: Boolean, payload: Any, kind: Int) : this(payload, flag, kind)

    override fun invoke() {
        when (kind) {
            0 -> (payload as BillingUnlockManager).initListener.t(flag)
            1 -> {
                val consent = payload as String
                val json2 = JSONObject()
                // Flag sets GDPR-applies to "1" or "0". The IAB consent string and the
                // availability flag are added only when flag is true.
                json2.put(InMobiSdk.IM_GDPR_CONSENT_GDPR_APPLIES, if (flag) "1" else "0")
                if (flag) {
                    json2.put(InMobiSdk.IM_GDPR_CONSENT_IAB, consent)
                    json2.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, true)
                }
                InMobiSdk.updateGDPRConsent(json2)
            }
            2 -> {
                val app = payload as CountryRadiosApplication
                SdkInitHelper.updateConsent(app, flag)
            }
            // Any other kind (the measurement SDK holder's clearing) moved to
            // MeasurementHolderTask.
        }
    }

}
