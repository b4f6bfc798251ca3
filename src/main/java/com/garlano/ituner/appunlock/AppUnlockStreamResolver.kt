/*
 * Rebuilds a stream URL one query parameter at a time and fills in a listener id placeholder along
 * the way. It also reads a purchase flag from stored preferences.
 */
package com.garlano.ituner.appunlock

import android.app.Application
import android.net.Uri
import com.garlano.ituner.media.service2.dependencies.radiobroadcasters.StreamUrlResolver
import com.tordato.radios.no.R
import io.cyvonex.geolocation.data.db.a_2
import java.util.Locale
import java.util.UUID

class AppUnlockStreamResolver(private val application: Application) : StreamUrlResolver {
    override fun resolveStreamUrl(streamToPlay: String): String {
        return Uri.parse(streamToPlay).buildUpon().also { uriBuilder ->
            uriBuilder.clearQuery()
            // The names come as a set, and getQueryParameter returns the first value. A repeated
            // parameter therefore comes out once, with its first value, in order of first
            // appearance.
            Uri.parse(streamToPlay).queryParameterNames.forEach { queryParameter ->
                var queryParam = Uri.parse(streamToPlay).getQueryParameter(queryParameter)
                // Replace the Triton listener id placeholder with an id stored once per install
                if (queryParam == "\${TRITON_LSID}") {
                    var lsid =
                        a_2.w(application, R.string.pref_key_other_crp_triton_lsid, null)
                    // When a_2.w gives null for this key, a new upper-case UUID is made and handed
                    // to a_2.G under the same key before it is used.
                    if (lsid == null) {
                        lsid = UUID.randomUUID().toString().uppercase(Locale.US)
                        a_2.G(application, R.string.pref_key_other_crp_triton_lsid, lsid)
                    }
                    // The whole value equals the placeholder here, so the result is "app:"
                    // followed by the upper-case UUID.
                    queryParam = queryParam.replace("\${TRITON_LSID}", "app:$lsid")
                }
                uriBuilder.appendQueryParameter(queryParameter, queryParam)
            }
        }.build().toString()
    }

    /**
     * Reads the flag through a_2.n, with false as the default when nothing is stored.
     */
    fun hasPurchasedInApp(): Boolean =
        a_2.n(application, R.string.pref_key_other_did_buy_inapp, false)

    /** Whether the app is unlocked (bought in-app): it then shows no ads and asks no ads consent. */
    fun isAppUnlocked(): Boolean = hasPurchasedInApp()
}
