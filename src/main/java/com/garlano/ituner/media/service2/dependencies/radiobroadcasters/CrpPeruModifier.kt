/*
 * Rewrites a stream URL by swapping a placeholder query value for an app identifier, which is
 * generated once and kept in preferences. All other parameters are copied back unchanged.
 */
package com.garlano.ituner.media.service2.dependencies.radiobroadcasters

import android.app.Application
import android.net.Uri
import com.garlano.itunerlib.R
import com.garlano.mytuner.dataprovider.helpers.PreferencesHelpers
import java.util.Locale
import java.util.UUID

class CrpPeruModifier(private val application: Application) : StreamModifier {

    /**
     * Returns the stored id, or creates an uppercase random UUID, saves it and returns it, so the
     * same value is reused across calls and launches.
     */
    private fun getTritonUuid(): String {
        val key = R.string.pref_key_other_crp_triton_lsid
        var uuid = PreferencesHelpers.getStringSetting(application, key, null)
        if (uuid == null) {
            uuid = UUID.randomUUID().toString().uppercase(Locale.US)
            PreferencesHelpers.setStringSetting(application, key, uuid)
        }
        return uuid!!
    }

    override fun modifyStream(streamToPlay: String): String {
        val url = Uri.parse(streamToPlay)
        // The query is cleared and rebuilt by name; getQueryParameter returns only the first
        // value, so a repeated name keeps one value.
        val builder = url.buildUpon().clearQuery()
        url.queryParameterNames.forEach {
            var param = url.getQueryParameter(it)
            // Only an exact match is replaced, e.g. lsid=placeholder becomes lsid=app:UUID; a
            // value that merely contains the placeholder stays as it is.
            if (param == "\${TRITON_LSID}") {
                param = param?.replace("\${TRITON_LSID}", "app:${getTritonUuid()}")
            }
            builder.appendQueryParameter(it, param)
        }
        return builder.build().toString()
    }
}
