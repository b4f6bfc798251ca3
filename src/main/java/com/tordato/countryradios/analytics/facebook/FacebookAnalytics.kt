package com.tordato.countryradios.analytics.facebook

import android.app.Application
import com.facebook.FacebookSdk

/**
 * Sets up the Facebook SDK for app events with this app's id and client token.
 */
class FacebookAnalytics(application: Application, appId: String, clientToken: String) {
    init {
        // The id and token must be set before the SDK initialises, which reads them.
        FacebookSdk.setApplicationId(appId)
        FacebookSdk.setClientToken(clientToken)
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(application)
    }
}
