/*
 * Performs one context-bound action chosen by kind and returns its result as Any, so callers must
 * cast it. Kinds 0 to 2 build a small native ad view. Kind 3 starts a task SDK when a check on the
 * context passes, then returns Unit. Kind 4 returns whether Google Play services is available, and
 * any other kind returns a private SharedPreferences file.
 */
package com.tordato.countryradios.screens.home.tabitem

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.garlano.ituner.ad.natives.NativeAdView2
import com.tordato.radios.no.R
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.cyleren.B6
import com.cyleren.d1
import com.cyleren.m5
import com.cyleren.sdk.data.task.TaskSdkService

/**
 * Context-bound lambdas; [kind] selects the one that runs.
 */
class SetupLambda(
    private val context: Context,
    private val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0, 1, 2 -> {
                val adView = NativeAdView2(context)
                adView.setLayoutResource(R.layout.v_best_native_ad_small_v4)
                adView
            }
            3 -> {
                if (com.cyleren.sdk.api.a_2.b(context)) {
                    val sdk = m5.R4
                    sdk.N()
                    val bundle = Bundle()
                    B6.E(bundle, d1.INITIALISE_TASKS)
                    sdk.D(context.applicationContext as Application)
                    // The prepared bundle goes either through a direct call or, as extras, to a
                    // started TaskSdkService, depending on a result from the SDK.
                    if (sdk.w0().f()) {
                        org.chromium.support_lib_boundary.util.a_2.a(context, bundle)
                    } else {
                        val intent = Intent(context, TaskSdkService::class.java)
                        intent.putExtras(bundle)
                        context.startService(intent)
                    }
                }
                Unit
            }
            // A Boolean that is true only for ConnectionResult.SUCCESS.
            4 -> GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
            else -> context.getSharedPreferences("de-prefs-filename", Context.MODE_PRIVATE)
        }
    }
}
