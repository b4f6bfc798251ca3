package com.facebook.appevents.ml

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import kotlin.coroutines.CoroutineContext

/**
 * Shared helpers: a parent's layout inflater, the in-app messaging log lines, and coroutine
 * context arithmetic for context elements that forward these calls.
 */
object f {
    private const val TAG = "FIAM.Headless"

    /** The inflater for views that go into [parent]. */
    @JvmStatic
    fun v(parent: ViewGroup): LayoutInflater = LayoutInflater.from(parent.context)

    @JvmStatic
    fun C(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun D(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun E(message: String) {
        Log.w(TAG, message)
    }

    /** The element itself when it has [key], else null. */
    @JvmStatic
    fun <E : CoroutineContext.Element> s(element: CoroutineContext.Element, key: CoroutineContext.Key<E>): E? =
        element[key]

    /** The context without the element of [key]. */
    @JvmStatic
    fun G(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext = element.minusKey(key)

    /** The two contexts combined; elements of [context] replace those of the same key. */
    @JvmStatic
    fun K(element: CoroutineContext, context: CoroutineContext): CoroutineContext = element + context

    /**
     * True when GDPR applies to the user, as the consent form stored it (IABTCF_gdprApplies); an
     * unknown answer counts as no.
     */
    @JvmStatic
    fun A(): Boolean = com.garlano.coreprovider.consent.iab.IABTCFUtils
        .gdprApplies(com.garlano.bravovia.BravoviaWrapper.application) == true
}
