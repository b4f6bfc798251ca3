/*
 * Handles the consent screen clicks, choosing the action by its field code. Code 0 calls q.n0 with
 * the activity. Code 1 records consent as given and closes the activity. Code 2, or any other
 * value, records consent as refused and closes it.
 */
package com.garlano.coreprovider.ads.notgdpr

import android.view.View

import com.google.internal.firebase.inappmessaging.v1.sdkserving.q

class NotGdprClickListener(
    activity: NotGdprConsentActivity,
    field: Int
) : View.OnClickListener {
    private val activity: NotGdprConsentActivity
    private val field: Int

    init {
        this.activity = activity
        this.field = field
    }

    override fun onClick(view: View?) {
        when (field) {
            0 -> q.n0(activity)
            1 -> {
                activity.adsConsent.setConsent(true)
                activity.finish()
            }
            else -> {
                activity.adsConsent.setConsent(false)
                activity.finish()
            }
        }
    }
}
