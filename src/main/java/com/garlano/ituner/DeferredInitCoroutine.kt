/*
 * Builds an SdkInitializer from the application with the argument 5 and passes it to a_2.u on each
 * call to run.
 */
package com.garlano.ituner

class DeferredInitCoroutine(private val app: ItunerApplication) {
    fun run() {
        com.android.billingclient.ktx.a_2.u(SdkInitializer(app, 5))
    }
}
