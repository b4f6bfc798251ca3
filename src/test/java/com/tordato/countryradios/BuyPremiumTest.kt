package com.tordato.countryradios

import android.content.ComponentName
import android.os.Looper
import android.view.View
import com.android.billingclient.api.BillingClientImpl
import com.tordato.countryradios.screens.buypremium.BuyPremiumFragment
import com.tordato.radios.no.R
import java.time.Duration
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The remove-ads dialog: opened on the main screen as the mini player opens it, it shows the pro
 * upgrade's price that Play billing (the stand-in) gives; its buy card starts the purchase flow,
 * which the stand-in ends unpaid, so the app stays unpaid.
 */
@RunWith(RobolectricTestRunner::class)
class BuyPremiumTest {

    @After
    fun clearBilling() = BillingClientImpl.clearTestState()

    @Test
    fun buyPremiumShowsTheProductPriceAndStaysUnpaid() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.garlano.ituner.media.service2.MediaService2"))
        // The store's price of the product (the test's own call; the stand-in has no prices)
        BillingClientImpl.setTestProductPrice("pro_upgrade", 39_000_000L, "NOK")

        val activity = openMainFromSplash()

        val dialog = BuyPremiumFragment()
        dialog.show(activity.supportFragmentManager, null)
        val binding = until("dialog shown") { dialog.binding }
        until("price shown") { binding.priceLayout.takeIf { it.visibility == View.VISIBLE } }
        assertEquals(org.greenrobot.eventbus.h.e(39_000_000L, "NOK", Locale.getDefault()), binding.priceText.text.toString())
        assertEquals(View.GONE, binding.errorView.visibility)

        // Buying: the dialog closes and the purchase flow runs; the stand-in ends it unpaid
        binding.cvBuyApp.performClick()
        until("dialog closed") { dialog.takeIf { !it.isAdded } }
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
        assertFalse(io.cyvonex.geolocation.data.db.a_2.n(app, R.string.pref_key_other_did_buy_inapp, false))
    }

}
