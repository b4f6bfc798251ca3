package com.google.internal.firebase.inappmessaging.v1.sdkserving

import android.app.Activity
import com.garlano.ituner.ItunerApplication

/**
 * The consent flow that the buy premium screen's privacy link starts: the app's ads consent form,
 * shown as from the settings.
 */
object ConsentKit {

    @JvmStatic
    fun native(activity: Activity) {
        ItunerApplication.instance.adsConsent.showConsentForm(activity, true)
    }
}
