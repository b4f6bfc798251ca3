/*
 * Runs one of two deferred actions chosen by kind. Kind 0 shows message as a short toast. Any
 * other kind sends an install event and records a ping time in the
 * com.facebook.sdk.attributionTracking preferences. message is part of both the preference key and
 * the request path, so a ping time is recorded at most once per distinct message.
 */
package com.garlano.ituner.utils

import android.content.Context
import android.widget.Toast
import com.criteo.publisher.util.p_2
import com.facebook.C
import com.facebook.FacebookException
import com.facebook.appevents.internal.e
import com.facebook.appevents.internal.f
import com.facebook.r
import org.json.JSONException

class DelayedActionRunnable(
    private val context: Context,
    private val message: String,
    private val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            else -> {
                // The whole branch is skipped when a_2.b(r.a) returns true.
                if (!com.facebook.internal.instrument.crashshield.a_2.b(r.a)) {
                    try {
                        val theContext = context
                        val callerApplicationMd5 = com.facebook.internal.security.a_2.l(theContext)
                        val prefs =
                            theContext.getSharedPreferences("com.facebook.sdk.attributionTracking", 0)
                        // Example: message "123" gives key "ping123" here and path
                        // "123/activities" below.
                        val pingKey = "ping$message"
                        val lastPingTime = prefs.getLong(pingKey, 0L)

                        val postParam = try {
                            f.a(
                                e.MOBILE_INSTALL_EVENT, callerApplicationMd5,
                                p_2.j(theContext),
                                r.f(theContext),
                                theContext
                            )
                        } catch (e: JSONException) {
                            // This FacebookException is an Exception, so the first handler below
                            // catches it and the run ends there.
                            throw FacebookException("An error occurred while publishing install.", e)
                        }

                        val postRequest = com.google.android.material.shape.e.z(
                            null, "$message/activities", postParam, null
                        )

                        // Because && stops at the first false, c() is called only when no ping
                        // time is stored. The time is saved only when the c of that call's result
                        // is null.
                        if (lastPingTime == 0L && postRequest.c().c == null) {
                            val editor = prefs.edit()
                            editor.putLong(pingKey, System.currentTimeMillis())
                            editor.apply()

                            io.valnetra.c.C(
                                C.APP_EVENTS,
                                "com.facebook.r",
                                "MOBILE_APP_INSTALL has been logged"
                            )
                        }
                    } catch (e: Exception) {
                    } catch (t: Throwable) {
                        // Throwables that are not Exceptions go to a_2.a together with r.a.
                        com.facebook.internal.instrument.crashshield.a_2.a(r.a, t)
                    }
                }
            }
        }
    }

}
