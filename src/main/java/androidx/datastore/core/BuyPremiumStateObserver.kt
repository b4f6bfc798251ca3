/*
 * Maps each price UiState of the buy premium screen onto its views: Loading shows only the
 * progress bar, Failed shows the error view and passes an error message to a helper, and Success
 * fills in the price and a derived strike-through price, then shows the price layout and the
 * image. Only classId 9 does anything; any other classId, or a state that is none of the three,
 * leaves the views as they are and returns Unit. Nothing is drawn while the fragment's binding is
 * null.
 */
package androidx.datastore.core

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.garlano.coreprovider.billing.model.ProductInfo
import com.tordato.countryradios.base.viewmodel.Failed
import com.tordato.countryradios.base.viewmodel.Loading
import com.tordato.countryradios.base.viewmodel.Success
import com.tordato.countryradios.base.viewmodel.UiState
import com.tordato.countryradios.screens.buypremium.BuyPremiumFragment
import java.util.Locale
import kotlin.jvm.internal.Lambda

/**
 * The buy premium screen's price state observer of [t] (case 9), moved here unchanged so that
 * screen builds without the other cases of [t]; [receiver] is the screen.
 */
class BuyPremiumStateObserver(@JvmField val receiver: Any?, @JvmField val classId: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(p: Any?): Any? {
        when (this.classId) {
            9 -> {
                val state = p as UiState
                val fragment = this.receiver as BuyPremiumFragment
                val binding = fragment.binding
                // A null binding means there are no views to update, so the state is ignored
                // rather than stored for later.
                if (binding != null) {
                    // Loading is compared by equality as a single object, while Failed and Success
                    // are matched by type.
                    val isLoading = state == Loading
                    val imageView = binding.imageView as ImageView
                    val priceLayout: View = binding.priceLayout as RelativeLayout
                    val errorView: View = binding.errorView
                    val progressBar: View = binding.progressBar as ProgressBar
                    if (isLoading) {
                        progressBar.setVisibility(View.VISIBLE)
                        errorView.setVisibility(View.GONE)
                        // INVISIBLE rather than GONE keeps the price layout and the image in the
                        // layout, so the screen does not reflow when the price arrives.
                        priceLayout.setVisibility(View.INVISIBLE)
                        imageView.setVisibility(View.INVISIBLE)
                    } else if (state is Failed) {
                        progressBar.setVisibility(View.INVISIBLE)
                        errorView.setVisibility(View.VISIBLE)
                        priceLayout.setVisibility(View.INVISIBLE)
                        imageView.setVisibility(View.INVISIBLE)
                        com.facebook.appevents.codeless.j.B(fragment.context, 0, "Error showing price data")
                    } else if (state is Success) {
                        val locale = Locale.getDefault()
                        val price = state.data as ProductInfo
                        val priceMicros = price.priceMicros
                        val currencyCode = price.currencyCode
                        val priceText = org.greenrobot.eventbus.h.e(priceMicros, currencyCode, locale)
                        // Strike-through price: 2.5 times the real price, cut to whole units and ending in .79
                        val fullPrice = priceMicros / 40 * 100
                        val million = 1000000L
                        // Continuing the example, 9,975,000 / 1,000,000 is 9, times 1,000,000 is
                        // 9,000,000, and adding 790,000 gives 9,790,000 micros, that is 9.79 in
                        // the product's currency.
                        val strikePriceText = org.greenrobot.eventbus.h.e(fullPrice / million * million + 790000, currencyCode, locale)
                        progressBar.setVisibility(View.INVISIBLE)
                        errorView.setVisibility(View.GONE)
                        binding.priceText.setText(priceText)
                        (binding.strikePriceText as TextView).setText(strikePriceText)
                        priceLayout.setVisibility(View.VISIBLE)
                        imageView.setVisibility(View.VISIBLE)
                    }
                }
                return Unit
            }
        }
        return Unit
    }
}
