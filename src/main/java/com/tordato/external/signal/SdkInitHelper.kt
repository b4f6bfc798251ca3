/*
 * Ties an external SDK to two inputs: the IAB TCF consent stored on the device and the remote
 * config flag INIT_LOW_LAG_LABS_SDK. getRemoteConsentFlag yields true, false or null.
 * resolveConsent and updateConsent branch on that value, and null means the SDK is left untouched.
 * Every path that withdraws consent goes through denyConsent, which sends a CONSENT_GIVEN=false
 * bundle to the SDK, either through a helper call or by starting TaskSdkService.
 */
package com.tordato.external.signal

import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.cyleren.B6
import com.cyleren.d1
import com.cyleren.m5
import com.cyleren.sdk.data.task.TaskSdkService

object SdkInitHelper {

    /**
     * The values that getTcfVendorConsents must all contain for isEligible to pass; containsAll
     * ignores their order.
     */
    val targetVersions = listOf(1, 8, 10)

    /**
     * True only when vendor 1263 or 1365 has consent, and the consented purposes contain every value in
     * targetVersions.
     */
    fun isEligible(application: Application): Boolean {
        val matchesFirst = com.garlano.coreprovider.consent.iab.IABTCFUtils.hasConsentedToTcfVendor(application, 1263)
        val matchesSecond = com.garlano.coreprovider.consent.iab.IABTCFUtils.hasConsentedToTcfVendor(application, 1365)
        // For example, a result holding 1, 3, 8 and 10 passes this part, while one holding only 1
        // and 8 fails whatever the vendor checks return.
        val containsAll = com.garlano.coreprovider.consent.iab.IABTCFUtils.getTcfVendorConsents(application).containsAll(targetVersions)
        return (matchesFirst || matchesSecond) && containsAll
    }

    fun resolveConsent(application: Application): Boolean? {
        // If the literal is blank, the method answers null before reading remote config, the same
        // result as an unset flag.
        val blank = "rVtzmBEq+l5buOmy8QycCC+8Ge35bXvjhzNmebZNAmf7KqxbhCIeSol3SGYRqKoQxvY+FaRFZ2S87Al6YRPFOD58GvBiL4gYbgq3ckYP7sw0PG+Rgojsypy93qhlNhfru6LJrVw5wW3xbDnoRkOYC3TqNb0/9DnaPPR13joYXRxwPTo8H/N3xhYVFZJnn+dPPNsIlaiGsMWo2xvaYosGZq6v0BrrGlu80CRuiqX2drTKkK7lYUtkjRjpKqqAqot2SAMZu098wxT2YrMj9iagihoN0bN0JvsLi3NWERjy1FwOJJQpPKkRQaPPo9MogpLXJdBrZ6Q8BB5Ug+eekNPdPfDjX2DFj7yqXtXfv6pvNxjq3tpeD+JvJgkCi4/9qO7Q70sBY7CaEyb/t7h5RaJgTkcTeXPFbQW23KaTaX16jIk9l7uuv8R6rxOO6ma5Wq0xW+K34DLX26kvdCdQsk+IKM8Xdou+7ThRaz3s9eABsyO7l1bIo9M0l1gK7Pada2Cumuq1HCHfgqJhdnxMNqhCGsijUnaFjgPbtWAA9+ntZu2Xda41BSTjmrZKBIOvpM+WSX0Gx8G9W6+HLzKbpb/elA==".isBlank()
        if (blank) {
            return null
        }
        // A remote false is returned as it stands, true defers to a_2.b, and an unset or
        // non-remote flag yields null.
        return when (getRemoteConsentFlag()) {
            false -> false
            true -> com.cyleren.sdk.api.a_2.b(application)
            else -> null
        }
    }

    fun updateConsent(application: Application, consent: Boolean) {
        val blank = "rVtzmBEq+l5buOmy8QycCC+8Ge35bXvjhzNmebZNAmf7KqxbhCIeSol3SGYRqKoQxvY+FaRFZ2S87Al6YRPFOD58GvBiL4gYbgq3ckYP7sw0PG+Rgojsypy93qhlNhfru6LJrVw5wW3xbDnoRkOYC3TqNb0/9DnaPPR13joYXRxwPTo8H/N3xhYVFZJnn+dPPNsIlaiGsMWo2xvaYosGZq6v0BrrGlu80CRuiqX2drTKkK7lYUtkjRjpKqqAqot2SAMZu098wxT2YrMj9iagihoN0bN0JvsLi3NWERjy1FwOJJQpPKkRQaPPo9MogpLXJdBrZ6Q8BB5Ug+eekNPdPfDjX2DFj7yqXtXfv6pvNxjq3tpeD+JvJgkCi4/9qO7Q70sBY7CaEyb/t7h5RaJgTkcTeXPFbQW23KaTaX16jIk9l7uuv8R6rxOO6ma5Wq0xW+K34DLX26kvdCdQsk+IKM8Xdou+7ThRaz3s9eABsyO7l1bIo9M0l1gK7Pada2Cumuq1HCHfgqJhdnxMNqhCGsijUnaFjgPbtWAA9+ntZu2Xda41BSTjmrZKBIOvpM+WSX0Gx8G9W6+HLzKbpb/elA==".isBlank()
        if (blank) {
            return
        }

        // A refusal is applied at once, without consulting the remote flag, so it still takes
        // effect when remote config has not been fetched.
        if (!consent) {
            denyConsent(application)
            return
        }

        // With consent true, a remote false still withdraws consent, and a null flag leaves
        // everything as it is.
        when (getRemoteConsentFlag()) {
            true -> {
                if (!com.cyleren.sdk.api.a_2.b(application)) {
                    com.cyleren.sdk.api.a_2.c(application)
                }
            }
            false -> {
                denyConsent(application)
            }
            else -> {}
        }
    }

    fun getRemoteConsentFlag(): Boolean? {
        val remoteConfig = FirebaseRemoteConfig.getInstance()

        val allConfig = remoteConfig.all
        // Only a value from the fetched remote template counts. An in-app default or static value
        // under the same key yields null, so a missing fetch never switches the SDK on or off.
        val config = remoteConfig.getValue("INIT_LOW_LAG_LABS_SDK")
        return when {
            allConfig.containsKey("INIT_LOW_LAG_LABS_SDK") &&
                    config.source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE -> config.asBoolean()
            else -> null
        }
    }

    fun denyConsent(application: Application) {
        // Nothing is sent unless a_2.a is true.
        if (com.cyleren.sdk.api.a_2.a) {
            val core = m5.R4
            val appContext = application.applicationContext as Application
            // core.a is set to the application context only while it is null, so an existing value
            // is never replaced; the same check is repeated before core.w0() is read.
            if (core.a == null) {
                core.a = appContext
            }
            core.N()

            // The bundle carries the SET_CONSENT tag written by B6.E plus CONSENT_GIVEN=false, and
            // both delivery paths below receive these same extras.
            val svcJobExtras = Bundle()
            B6.E(svcJobExtras, d1.SET_CONSENT)
            svcJobExtras.putBoolean("CONSENT_GIVEN", false)
            val appContextAgain = application.applicationContext as Application
            if (core.a == null) {
                core.a = appContextAgain
            }
            if (core.w0().f()) {
                // call the job service when possible
                org.chromium.support_lib_boundary.util.a_2.a(application, svcJobExtras)
            } else {
                // Otherwise the extras travel on an explicit intent that starts TaskSdkService.
                val intent = Intent(application, TaskSdkService::class.java)
                intent.putExtras(svcJobExtras)
                application.startService(intent)
            }
        }
    }
}
