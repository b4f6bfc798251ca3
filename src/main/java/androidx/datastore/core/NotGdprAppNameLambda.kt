package androidx.datastore.core

import kotlin.jvm.internal.Lambda

/**
 * Kind 6 of A (the app name of the non-GDPR consent screen), moved here so that screen builds
 * without A; the caller imports it as A. [i] and [h] work as in A.
 */
class NotGdprAppNameLambda(
    @JvmField val i: Any,
    @JvmField val h: Int
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        return when (h) {
            6 -> invoke_6()
            // No other kind is built with this class.
            else -> Unit
        }
    }

    private fun invoke_6(): Any? {
        val thisRef = i as com.garlano.coreprovider.ads.notgdpr.NotGdprConsentActivity
        // The string is looked up by name in the app's own package at runtime. If
        // "app_header_name" is missing, getIdentifier returns 0 and getString throws
        // Resources.NotFoundException.
        return thisRef.getString(
            thisRef.getResources().getIdentifier("app_header_name", "string", thisRef.getPackageName())
        )
    }
}
