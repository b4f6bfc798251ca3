/*
 * Inflates the consent layout by hand, checks that each required view is present, and wraps the
 * views in a NotGdprConsentBinding before showing it. While a progress bar covers the content, the
 * title gets the app name, and each message and button text is passed through j().d together with
 * the app name. The link and both buttons share NotGdprClickListener with codes 0, 1 and 2. The
 * yes and no handlers write to adsConsent, so adsConsent is assigned before any listener is
 * attached.
 */
package com.garlano.coreprovider.ads.notgdpr

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.datastore.core.NotGdprAppNameLambda as A

import com.garlano.coreprovider.ads.databinding.NotGdprConsentBinding
import com.garlano.coreprovider.consent.AdsConsent
import com.tordato.countryradios.screens.regions.detail.JsonFieldReader
import com.tordato.radios.no.R

import kotlin.text.j

class NotGdprConsentActivity : AppCompatActivity() {
    lateinit var binding: NotGdprConsentBinding
    lateinit var adsConsent: AdsConsent

    /**
     * The delegate from JsonFieldReader.lazy supplies the name, taken from the result of invoking
     * A(this, 6). The cast to String throws ClassCastException if that result is not a String.
     */
    private val myAppName by JsonFieldReader.lazy { A(this, 6)() as String }

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated with no parent, so the root's layout params from XML are not applied. The cast
        // below requires the root to be a FrameLayout.
        val view = layoutInflater.inflate(R.layout.activity_not_gdpr_consent, null, false)

        // Every view of the layout is required; a missing one fails with its resource name.
        fun <T : View> requireChild(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val btnConsentNo = requireChild<Button>(R.id.btn_consent_no)
        val btnConsentYes = requireChild<Button>(R.id.btn_consent_yes)
        // Looked up only to check it exists: a layout without the buttons container fails here,
        // even though the binding never receives it.
        requireChild<LinearLayout>(R.id.cr_consent_buttons_container)

        binding = NotGdprConsentBinding(
            view as FrameLayout,
            btnConsentNo,
            btnConsentYes,
            requireChild<LinearLayout>(R.id.cr_consent_layout),
            requireChild<ImageView>(R.id.iv_app_icon),
            requireChild<ProgressBar>(R.id.pb_consent_loading),
            requireChild<TextView>(R.id.tv_message_first),
            requireChild<TextView>(R.id.tv_message_link),
            requireChild<TextView>(R.id.tv_message_second),
            requireChild<TextView>(R.id.tv_message_third),
            requireChild<TextView>(R.id.tv_title)
        )
        setContentView(view)

        binding.tvTitle.text = myAppName
        // The !! throws NullPointerException if AdsConsent.instance has not been set before this
        // screen opens.
        adsConsent = AdsConsent.instance!!

        binding.tvMessageLink.setOnClickListener(NotGdprClickListener(this, 0))

        binding.btnConsentYes.setOnClickListener(NotGdprClickListener(this, 1))

        binding.btnConsentNo.setOnClickListener(NotGdprClickListener(this, 2))

        // Hides the content behind the progress bar while the texts below are rewritten. The last
        // two lines of onCreate swap them back.
        binding.crConsentLayout.visibility = View.INVISIBLE
        binding.pbConsentLoading.visibility = View.VISIBLE

        // Reads the app's own ApplicationInfo. An icon of 0 means no icon resource, so the image
        // from the layout is kept.
        val applicationInfo = packageManager.getApplicationInfo(packageName, 0)
        if (applicationInfo.icon != 0) {
            binding.ivAppIcon.setImageResource(applicationInfo.icon)
        }

        // Each text below is replaced by probe.d, given the layout's current text and the app
        // name, so the layout strings serve as input to it.
        val probe = j()
        binding.tvMessageFirst.text =
            probe.d(binding.tvMessageFirst.text, myAppName)
        binding.tvMessageSecond.text =
            probe.d(binding.tvMessageSecond.text, myAppName)
        binding.tvMessageThird.text =
            probe.d(binding.tvMessageThird.text, myAppName)
        binding.tvMessageLink.text =
            probe.d(binding.tvMessageLink.text, myAppName)
        binding.btnConsentNo.text =
            probe.d(binding.btnConsentNo.text, myAppName)
        binding.btnConsentYes.text =
            probe.d(binding.btnConsentYes.text, myAppName)

        // Reverses the visibility set earlier, after every text has been updated.
        binding.pbConsentLoading.visibility = View.INVISIBLE
        binding.crConsentLayout.visibility = View.VISIBLE
    }
}
