/*
 * Shows the buy-premium offer as a dialog. It inflates the layout, wires the close button, the buy
 * card and the two legal links, and renders the price that BuyPremiumViewModel loads. The view
 * model and its billing manager are both created lazily, on first access.
 */
package com.tordato.countryradios.screens.buypremium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.datastore.core.BuyPremiumStateObserver
import androidx.datastore.preferences.BuyPremiumCloseRunnable
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.j
import com.garlano.coreprovider.billing.BillingUnlockManager
import com.garlano.ituner.ad.natives.NativeAdClickListener
import com.tordato.countryradios.base.ui.ActionClickListener
import com.tordato.countryradios.databinding.CrFragmentBuyPremiumBinding
import com.tordato.radios.no.R
import java.util.concurrent.atomic.AtomicBoolean

class BuyPremiumFragment : DialogFragment() {
    /**
     * Set in onCreateView and read with !! in onViewCreated, which relies on that call order.
     */
    var binding: CrFragmentBuyPremiumBinding? = null

    /**
     * The factory's billing constructor yields BuyPremiumViewModel. Reading premiumManager here
     * triggers its lazy lookup through PremiumInvoker.
     */
    val viewModel: BuyPremiumViewModel by viewModels {
        BillingViewModelFactory(premiumManager)
    }

    /**
     * Resolved once, on first use, from the application singleton.
     */
    val premiumManager: BillingUnlockManager by lazy(PremiumInvoker)

    override fun getTheme(): Int {
        return R.style.BuyPremiumDialogStyle
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflate = CrFragmentBuyPremiumBinding.inflate(
            inflater,
            container,
            false
        )
        this.binding = inflate
        return inflate.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = this.binding!!
        // One close action is shared by the close button and the buy card, so both listeners use
        // the same AtomicBoolean, which starts as true.
        val closeAction = BuyPremiumCloseRunnable(11, AtomicBoolean(true), this)
        binding.btnClose.setOnClickListener(ActionClickListener(closeAction, 3))
        binding.cvBuyApp.setOnClickListener(
            NativeAdClickListener(
                3,
                closeAction,
                this
            )
        )
        val botonTerminosPoliticas = binding.btnPrivacyPolicy
        // OR-ing 8 into the current paint flags adds that bit and keeps the flags already set.
        botonTerminosPoliticas.setPaintFlags(botonTerminosPoliticas.getPaintFlags() or 8)
        botonTerminosPoliticas.setOnClickListener(
            BuyPremiumClickListener(
                this,
                0
            )
        )
        val botonTerminosUso = binding.btnTermsConditions
        botonTerminosUso.setPaintFlags(botonTerminosUso.getPaintFlags() or 8)
        botonTerminosUso.setOnClickListener(
            BuyPremiumClickListener(
                this,
                1
            )
        )
        // Observing with the view lifecycle owner ties the subscription to the dialog's view, so
        // it ends when the view is destroyed rather than when the fragment is.
        this.viewModel.priceState.observe(
            this.getViewLifecycleOwner(),
            j(
                4,
                BuyPremiumStateObserver(this, 9)
            )
        )
    }
}
