/*
 * Pairs a name with a kind and implements several single-method interfaces, each keyed on that
 * name. The method a forwards to lo.a. When enabled, onCompleted builds a report object from the
 * name and passes it on. test matches the name against an in-app message's triggers.
 */
package com.garlano.ituner.media.service2.dependencies.metadata

import androidx.media3.exoplayer.source.G
import com.facebook.internal.h
import com.facebook.internal.y
import io.reactivex.internal.operators.maybe.s
import p.haeg.webview.k
import p.haeg.webview.lo
import p.haeg.webview.r8
import p.haeg.webview.s8

class MetadataFetcher(streamKey: String, kind: Int) :
    io.reactivex.functions.d, h, io.reactivex.functions.e, r8 {

    val name: String = streamKey
    val kind: Int = kind

    // apply (kind 0: the track metadata of a stream title; other kinds: of a MetadataResult) is MetadataMapper's.

    override fun a(config: s8, key: String, value: Any?) {
        // value is cast to k, so a null value or one of another type throws.
        lo.a(name, config, key, value as k)
    }

    override fun onCompleted(enabled: Boolean) {
        val eventName = name
        if (enabled) {
            // Any Exception raised while building or passing on the report is swallowed.
            try {
                val reportData = com.facebook.internal.instrument.errorreport.a_2(eventName)
                // The report is passed on only when both b and c are set.
                if (reportData.b != null && reportData.c != null) {
                    io.cyvonex.geolocation.data.db.a_2.J(reportData.a, reportData.toString())
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun test(obj: Any?): Boolean {
        val inAppMessage = obj as com.google.internal.firebase.inappmessaging.v1.f
        // The name "ON_FOREGROUND" matches any message whose k() is true, before its triggers are
        // checked.
        if (name == "ON_FOREGROUND" && inAppMessage.k()) {
            return true
        }
        // A trigger matches when its i() string or its h() name equals name. The first match logs
        // and returns true, and a message with no triggers returns false.
        for (trigger in inAppMessage.n()) {
            if (trigger.i().toString() == name || trigger.h()
                    .name == name
            ) {
                com.facebook.appevents.ml.f.C("The event $name is contained in the list of triggers")
                return true
            }
        }
        return false
    }
}
