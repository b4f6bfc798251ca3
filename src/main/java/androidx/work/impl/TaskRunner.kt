/*
 * Holds five untyped values and an integer kind, and when run casts those values to the types the
 * chosen branch expects and carries out one deferred job. Most branches just forward the five
 * values to a static helper. Kind 1 builds and fills a Google native ad view and hands it to an Rx
 * emitter. Kind 5 downloads JSON, stores one string from it and wakes a waiting thread. The
 * secondary constructor fixes kind 5 and puts its arguments into the slots that branch reads. A
 * value of the wrong type makes its cast throw ClassCastException inside run, on whatever thread
 * runs it.
 */
package androidx.work.impl

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout

import androidx.work.WorkRequest

import com.garlano.coreprovider.ads.natives.NativeAdWrapper
import com.garlano.coreprovider.ads.natives.data.NativeAdViewInflater
import com.applovin.impl.R2
import com.applovin.impl.he
import com.applovin.impl.ka
import com.applovin.impl.la
import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.impl.mediation.g
import com.applovin.impl.x4
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.internal.firebase.inappmessaging.v1.sdkserving.q
import com.inmobi.media.V1
import com.inmobi.media.a2
import com.inmobi.media.b2
import com.squareup.picasso.Picasso
import com.vungle.ads.k

import io.reactivex.i

import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock
import kotlin.jvm.internal.E

import org.json.JSONObject

/**
 * Runnable whose [kind] selects which deferred task runs with the stored arguments.
 */
class TaskRunner(
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
    @JvmField val helper: Any?,
    @JvmField val holder: Any?,
    @JvmField val extra: Any?,
    @JvmField val kind: Int,
): Runnable {

    // Fetches the key with id [keyId] from [url] into [result] and signals [condition] when done
    constructor(url: URL, result: E, keyId: String, lock: ReentrantLock, condition: Condition) :
        this(url, keyId, result, lock, condition, 5)

    /**
     * Dispatch is on kind alone; every kind above 6 and every negative kind reaches the else
     * branch.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val op = target as WorkManagerImpl
                val cls = payload as String
                val options = helper as OperationImpl
                val onSuccess = holder as kotlin.jvm.functions.a_2<Unit>
                val workRequest = extra as WorkRequest

                // Arguments go to the helper in slot order, target first and extra last.
                WorkerUpdater.a(
                    op, cls, options, onSuccess, workRequest
                )
            }

            1 -> {
                val emitter = target as i<NativeAdWrapper>
                val androidContext = payload as Context
                val adView = helper as NativeAdViewInflater
                val nativeAd = extra as NativeAd

                // The view is built only when emitter.b() returns false; otherwise nothing is
                // emitted.
                if (!emitter.b()) {
                    val adFrame = NativeAdView(androidContext)
                    val layoutInflater = LayoutInflater.from(androidContext)
                    // The bindings returned here expose optional containers and views, and any of
                    // them may be null, so each use below is null-guarded.
                    val adViews = adView.createBindings(
                        layoutInflater, adFrame, true
                    )

                    // A MediaView is created only when the layout has a media container, and it
                    // fills that container; with no container adMediaView stays null.
                    val adMediaView = adViews.mediaViewContainer?.let { container ->
                        MediaView(androidContext).also { container.addView(it, -1, -1) } // match_parent, match_parent
                    }
                    val adIcon = adViews.iconView
                    val adTitle = adViews.headlineView
                    val adCTA = adViews.callToActionView
                    // The binding named priceView is kept as adAdvertiser and is used to show the
                    // price.
                    val adAdvertiser = adViews.priceView

                    adFrame.iconView = adIcon
                    adFrame.mediaView = adMediaView
                    adFrame.headlineView = adTitle
                    adFrame.callToActionView = adCTA
                    adFrame.priceView = adAdvertiser
                    // The asset views are registered on the NativeAdView before setNativeAd is
                    // called, so the ad is bound to views already in place.
                    adFrame.setNativeAd(nativeAd)

                    // Icon
                    val hasIcon = nativeAd.getIcon() != null
                    adViews.iconFrame?.visibility = if (hasIcon) View.VISIBLE else View.GONE
                    adIcon?.run {
                        // The old image is cleared first. A drawable is preferred over a URI. If
                        // the icon has neither, the view keeps its earlier visibility and shows no
                        // image.
                        setImageResource(0)
                        when {
                            nativeAd.getIcon() == null -> visibility = View.GONE
                            nativeAd.getIcon()!!.drawable != null -> {
                                setImageDrawable(nativeAd.getIcon()!!.drawable)
                                visibility = View.VISIBLE
                            }
                            nativeAd.getIcon()!!.uri != null -> {
                                // Picasso loads the URI asynchronously, so the image can appear
                                // after the wrapper has already been emitted.
                                Picasso.get().load(nativeAd.getIcon()!!.uri).into(this)
                                visibility = View.VISIBLE
                            }
                        }
                    }

                    // Media View
                    adViews.mediaViewContainer?.visibility = if (nativeAd.getMediaContent()?.videoController?.hasVideoContent() == true ||
                        nativeAd.getImages().isNotEmpty())
                    {
                        // The container is shown when the media has video content or the ad
                        // carries at least one image, and hidden otherwise.
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    // Headline
                    adTitle?.text = when {
                        // The title falls back from headline to body to advertiser. For example,
                        // with a blank headline and a body of "Fast VPN", the title becomes "Fast
                        // VPN". If all three are null or blank, the text is cleared.
                        !nativeAd.getHeadline().isNullOrBlank() -> nativeAd.getHeadline()
                        !nativeAd.getBody().isNullOrBlank() -> nativeAd.getBody()
                        !nativeAd.getAdvertiser().isNullOrBlank() -> nativeAd.getAdvertiser()
                        else -> null
                    }

                    // Call to action
                    (adCTA as? Button)?.text = nativeAd.getCallToAction()

                    // Price
                    adAdvertiser?.let {
                        it.text = nativeAd.getPrice()
                        // A null or empty price hides the view; a non-empty price leaves its
                        // visibility as it was.
                        if (nativeAd.getPrice().isNullOrEmpty()) {
                            adAdvertiser.visibility = View.GONE
                        }
                    }

                    // The finished NativeAdView is delivered to the emitter once, inside a
                    // wrapper.
                    emitter.onSuccess(NativeAdWrapper(adFrame))
                }
            }

            2 -> {
                val self = target as la
                val endpoint = payload as String
                val timeoutFactorModifier = helper as ka
                val hubConnection = holder
                val listener = extra as JSONObject

                // Kinds 2, 3, 4 and 6 only cast the stored values and pass them unchanged to a
                // static method on the target's class.
                la.a(self, endpoint, timeoutFactorModifier, hubConnection, listener)
            }

            3 -> {
                val mediationService = target as MediationServiceImpl
                val parameters = payload as he
                val adType = helper as g
                val activity = holder as Activity
                val listener = extra as com.applovin.impl.mediation.ads.a_2.a_3

                MediationServiceImpl.h(mediationService, parameters, adType, activity, listener)
            }

            4 -> {
                val self = target as x4
                val nativeAdView = payload as View
                val viewGroup = helper as FrameLayout
                val viewTreeObserver = holder as ViewTreeObserver
                val onGlobalLayoutListener = extra as R2

                x4.i(self, nativeAdView, viewGroup, viewTreeObserver, onGlobalLayoutListener)
            }

            5 -> {
                // Slots are read in the order the secondary constructor fills them: url in target,
                // key id in payload, output in helper, lock in holder and condition in extra.
                val url = target as URL
                val output = helper as E
                val keyId = payload as String
                val latch = extra as Condition
                val lock = holder as ReentrantLock

                // The connection is wrapped by Firebase Performance Monitoring so the request is
                // recorded, then cast to HttpURLConnection.
                val urlConn =
                    FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection

                try {
                    urlConn.inputStream.let { urlConnInStream ->
                        val rawJsonAsStr = q.k0(urlConnInStream.bufferedReader())
                        urlConn.inputStream.close()
                        // optString returns a non-null string even when the key id is absent, so
                        // output.b is overwritten whenever parsing succeeds.
                        output.b = JSONObject(rawJsonAsStr).optString(keyId)
                    }
                } catch (e: Exception) {
                    // A failure while reading or parsing is only logged at debug level and leaves
                    // output.b unchanged; the exception's message is logged when it has one.
                    Log.d(com.facebook.internal.security.a_2::class.java.name, e.message ?: "Error getting public key")
                } finally {
                    // The finally block runs on success and on failure, so the connection is
                    // closed and the waiter is signalled either way.
                    urlConn.disconnect()
                    lock.withLock {
                        // Condition.signal must be called while its lock is held. It wakes one
                        // thread waiting on this condition, which can then read output.b.
                        latch.signal()
                    }
                }
            }

            6 -> {
                val parser = target as a2
                val data = payload as V1
                val uiHandler = helper as Handler
                val processAdResponse = holder as b2
                val adWebView = extra as WebView

                a2.a(parser, data, uiHandler, processAdResponse, adWebView)
            }

            else -> {
                val self = target as com.vungle.ads.internal.protos.g
                val field = payload as String

                // The target and four strings are passed to k.a; helper, holder and extra must all
                // be strings, or the casts throw.
                k.a(self, field, helper as String, holder as String, extra as String)
            }
        }
    }
}
