/*
 * Supplies the billing manager from the application singleton. As a function object it can be
 * passed directly as a lazy initializer.
 */
package com.tordato.countryradios.screens.buypremium

import com.garlano.coreprovider.billing.BillingUnlockManager
import com.garlano.ituner.ItunerApplication

object PremiumInvoker : () -> BillingUnlockManager {
    override fun invoke(): BillingUnlockManager {
        return ItunerApplication.instance
            .billingUnlockManager
    }
}
