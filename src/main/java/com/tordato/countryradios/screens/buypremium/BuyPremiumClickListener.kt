/*
 * Handles clicks on the two legal links of the premium dialog, chosen by type. Type 0 hands the
 * host activity to ConsentKit.native. Any other type loads the terms page in a WebView inside an
 * AlertDialog and restyles the dialog's negative button.
 */
package com.tordato.countryradios.screens.buypremium

import android.app.AlertDialog
import android.view.View
import androidx.core.content.ContextCompat
import com.garlano.coreprovider.ads.databinding.PreferenceSleepTimerBinding
import com.garlano.coreprovider.ads.notgdpr.AdsOptionListener
import com.garlano.coreprovider.ads.notgdpr.NotGdprWebViewClient
import com.tordato.radios.no.R
import com.google.internal.firebase.inappmessaging.v1.sdkserving.ConsentKit
import timber.log.Timber

class BuyPremiumClickListener(
    private val fragment: BuyPremiumFragment,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> ConsentKit.native(fragment.requireActivity())
            else -> {
                val activity = fragment.requireActivity()
                try {
                    val binding =
                        PreferenceSleepTimerBinding.inflate(activity.getLayoutInflater())
                    // JavaScript is enabled on the same WebView before the page is loaded, so it
                    // is already on for the first load.
                    binding.webView.setWebViewClient(NotGdprWebViewClient(binding, 1));
                    binding.webView.getSettings().setJavaScriptEnabled(true);
                    binding.webView.loadUrl("https://www.legal-pages.example/mobile/terms/");
                    val popup =
                        AlertDialog.Builder(activity).setView(binding.root)
                            .setNegativeButton(
                                android.R.string.ok,
                                AdsOptionListener(0)
                            ).show()
                    // getButton is called only after show(), because an AlertDialog creates its
                    // buttons only once it is shown. The button fetched with -2 then gets a new
                    // background and text colour.
                    val button = popup.getButton(-2)
                    button.setBackgroundResource(
                        R.drawable.legacy_ripple_consent_close
                    );
                    button.setTextColor(
                        ContextCompat.getColor(
                            popup.getContext(),
                            R.color.legacy_consent_light
                        )
                    );
                } catch (e: Exception) {
                    // Any failure while inflating the layout, loading the page or building the
                    // dialog is logged, and the click is dropped, so no dialog appears.
                    Timber.Forest.e(e, "Error while loading privacy terms")
                    return
                }
            }
        }
    }
}
