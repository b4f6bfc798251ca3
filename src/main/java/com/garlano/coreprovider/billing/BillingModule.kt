package com.garlano.coreprovider.billing

import androidx.fragment.app.FragmentActivity
import com.garlano.coreprovider.billing.model.AppSkuPrice

/**
 * A connection to the store: tells once connected whether the app is unlocked, launches purchases
 * and tells every listener in purchaseListeners of a new one.
 */
abstract class BillingModule {

    interface InitListener {
        fun onInit(isPremium: Boolean)

        fun onAppPurchased(item: AppSkuPrice?, alreadyPurchased: Boolean)
    }

    val purchaseListeners: MutableList<InitListener> = ArrayList()

    abstract fun connect(listener: InitListener)

    abstract fun disconnect()

    abstract fun isInitialized(): Boolean

    abstract fun purchaseInApp(activity: FragmentActivity, sku: String)
}
