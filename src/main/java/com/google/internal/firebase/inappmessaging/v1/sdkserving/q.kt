package com.google.internal.firebase.inappmessaging.v1.sdkserving

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import timber.log.Timber

/**
 * Shared helpers: [n0] opens the privacy policy (the consent screens' "privacy policy" link, and
 * the settings' consent row when there is no consent to ask).
 */
object q {
    /** The privacy policy page, beside the terms page the premium dialog shows. */
    private const val PRIVACY_POLICY_URL = "https://www.legal-pages.example/mobile/privacy/"

    /** Opens the privacy policy in the browser; without one, nothing opens. */
    @JvmStatic
    fun n0(activity: Activity) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_POLICY_URL)))
        } catch (e: ActivityNotFoundException) {
            Timber.e(e, "No browser for the privacy policy")
        }
    }

    /** A statistics date as the statistics tables store it: UTC text, as StatDates writes it. */
    @JvmStatic
    fun W(date: java.util.Date?): String? = com.garlano.mytuner.dataprovider.db.objects.StatDates.format(date)
}
