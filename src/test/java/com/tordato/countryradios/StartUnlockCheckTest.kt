package com.tordato.countryradios

import android.os.Looper
import androidx.preference.PreferenceManager
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.Purchase
import com.tordato.radios.no.R
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start's billing step: CountryRadiosApplication runs DelayedBillingStartTask, whose
 * BillingClientSetupTask checks the billing stand-in for a bought unlock; the billing module's
 * listener (ActionDispatcher kind 0) then stores that the app was bought.
 */
@RunWith(RobolectricTestRunner::class)
class StartUnlockCheckTest {

    @Test
    fun theStartFindsABoughtUnlock() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        val key = app.getString(R.string.pref_key_other_did_buy_inapp)
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (prefs.getBoolean(key, false)) return
            Thread.sleep(50)
        }
        assertFalse("the unlock bought was not found at the start", true)
    }

    companion object {
        /** A purchase of the unlock product, in the stand-in billing client before the app starts. */
        @BeforeClass
        @JvmStatic
        fun buyTheUnlock() {
            val sku = BillingSkus.skusForAppUnlock.first()
            BillingClientImpl.addTestPurchase(
                Purchase("""{"productIds":["$sku"],"purchaseToken":"test-token","purchaseState":1,"acknowledged":true}""", "")
            )
        }

        @AfterClass
        @JvmStatic
        fun clearPurchases() {
            BillingClientImpl.clearTestState()
        }
    }
}
