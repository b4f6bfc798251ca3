/*
 * Shows a randomly picked promo app as a placeholder, then tries to replace it with a network
 * native ad. renderAd inflates the layout, fills it from the promo app and makes its root open the
 * app's link. Then it either starts loadNativeAd or, while consent is needed or no native wrapper
 * exists, registers a ConsentListener on the shared adsConsent and waits. The load subscription is
 * kept in disposables, which renderAd and destroy clear, and NativeAdLoadCallback reports its
 * result through isLoading and isLoaded.
 */
package com.garlano.ituner.ad.natives

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import com.garlano.coreprovider.ads.natives.NativeAdSourceMapper
import com.garlano.coreprovider.ads.natives.NativeWrapper
import com.garlano.coreprovider.ads.natives.data.NativeAdViewBindings
import com.garlano.coreprovider.ads.natives.data.NativeAdViewInflater
import com.garlano.ituner.ConsentListener
import com.garlano.ituner.ad.AdManager
import com.tordato.radios.no.R
import com.squareup.picasso.Picasso
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.UUID

class NativeAdView2(context: Context) : FrameLayout(context) {

    var isLoading: Boolean = false
    var isLoaded: Boolean = false
    var consentListener: ConsentListener? = null
    /**
     * A random 64-bit value with the sign bit masked off, so it is never negative; hashCode is
     * derived from it.
     */
    val instanceId: Long = UUID.randomUUID().mostSignificantBits and Long.MAX_VALUE
    var layoutResId: Int = R.layout.native_ad
    val disposables = io.reactivex.disposables.CompositeDisposable()

    fun loadNativeAd(adsManager: NativeWrapper) {
        val inflater = NativeAdViewInflater(layoutResId)
        // The request's non-personalized flag: null while the consent answer is not known.
        val nonPersonalized = androidx.versionedparcelable.a_2.j().adsConsent.isNonPersonalizedAds()
        val sources = adsManager.nativeAdsFactory.currentNetworksOrder
        val mapper = NativeAdSourceMapper(0, androidx.navigation.t(adsManager, context, nonPersonalized, inflater, 1))
        // Tries the sources one after another and keeps the first ad that loads.
        val disposable = Observable.fromIterable(sources)
            .concatMap(mapper, 2)
            .firstElement()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                NativeAdLoadCallback(this, 2),
                NativeAdLoadCallback(this, 0),
                NativeAdLoadCallback(this, 1),
            )
        // The subscribe call sends a loaded ad to NativeAdLoadCallback type 2, an error to type 0
        // and an empty result, where no source gave an ad, to type 1's run. Keeping the disposable
        // lets renderAd and destroy cancel a load that is still running.
        disposables.add(disposable)
    }

    fun removeConsentListener() {
        // The field is cleared before removal, so a second call returns at once.
        val listener = consentListener ?: return
        consentListener = null
        androidx.versionedparcelable.a_2.j().adsConsent.listeners.remove(listener)
    }

    fun renderAd() {
        val self = this@NativeAdView2
        if (self.context == null) {
            timber.log.Timber.e("context and parent view must not be null!")
            return
        }
        // Clearing first cancels any load still running from an earlier render before this one
        // starts.
        self.disposables.clear()
        self.removeAllViews()
        // The view is inflated with this view as parent only to get its layout params; it is added
        // by hand further down.
        val inflated = LayoutInflater.from(self.getContext()).inflate(
            self.layoutResId,
            self,
            false,
        ) as ViewGroup
        val bindings = NativeAdViewBindings(
            inflated,
            inflated.findViewById(R.id.ad_icon_container),
            inflated.findViewById(R.id.appinstall_app_icon),
            inflated.findViewById(R.id.ad_media_view_container),
            inflated.findViewById(R.id.appinstall_headline),
            inflated.findViewById(R.id.appinstall_call_to_action),
            inflated.findViewById(R.id.appinstall_price),
        )
        // random() throws NoSuchElementException if the app list is empty.
        val promoApp = PromoApp.apps.random()
        // The layout must contain a headline view, or this throws.
        val headlineView = bindings.headlineView!!
        headlineView.setText(promoApp.name)
        val ctaView = bindings.callToActionView
        if (ctaView != null) {
            if (ctaView is Button) {
                ctaView.setText("INSTALL")
            }
            // A non-clickable call-to-action lets its taps reach the root's click listener.
            ctaView.setClickable(false)
        }
        val iconView = bindings.iconView
        if (iconView != null) {
            iconView.setImageResource(0)
            Picasso.get().load(promoApp.iconResId).into(iconView)
        }
        self.removeAllViews()
        val root = bindings.root
        self.addView(root)
        root.setOnClickListener(NativeAdClickListener(0, promoApp, self))
        // isLoading is set before either path, so it stays true while waiting for consent.
        self.isLoading = true
        // Needing consent wins over an available wrapper; a null from getNativeWrapper also leads
        // to waiting.
        val nativeConfig = if (AdManager.needsConsent) null else AdManager.getNativeWrapper()
        if (nativeConfig == null) {
            // Loading waits until the consent listener is notified.
            val config = androidx.versionedparcelable.a_2.j().adsConsent
            // Any earlier listener is removed first, so each view keeps at most one listener
            // registered.
            self.removeConsentListener()
            val listener = ConsentListener(self, 5)
            self.consentListener = listener
            config.listeners.add(listener)
            return
        }
        self.loadNativeAd(nativeConfig)
    }

    override fun hashCode(): Int = instanceId.hashCode()

    /** Its host is going away: stops waiting for consent and drops the ad it shows. */
    fun destroy() {
        removeConsentListener()
        disposables.clear()
        removeAllViews()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unlike destroy, detaching only drops the consent listener and keeps the running load and
        // the shown views.
        removeConsentListener()
    }

    fun setLayoutResource(resId: Int) {
        // The new layout is only used by the next renderAd or loadNativeAd.
        layoutResId = resId
    }
}
