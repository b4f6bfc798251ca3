/*
 * Re-applies the SDK consent decision after the app is updated, and it reacts only to
 * ACTION_MY_PACKAGE_REPLACED. It reads the remote flag through SdkInitHelper. When the flag is
 * true, it initializes the SDK with the literal key if a_2.b returns true or isEligible passes;
 * otherwise it withdraws consent through SdkInitHelper.denyConsent. A false flag also withdraws
 * consent, while an unset flag or a blank key leaves the SDK unchanged.
 */
package com.tordato.external.signal.receivers

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.tordato.external.signal.SdkInitHelper
import timber.log.Timber

class AppUpgradedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
        // A null context ends the call with no work.
        context ?: return

        if (Intent.ACTION_MY_PACKAGE_REPLACED == intent.action) {
            // If the application context is not an Application, the cast throws and the receiver
            // returns instead of crashing.
            val application = runCatching {
                context.applicationContext as Application
            }.getOrElse { return }
            val blank = "rVtzmBEq+l5buOmy8QycCC+8Ge35bXvjhzNmebZNAmf7KqxbhCIeSol3SGYRqKoQxvY+FaRFZ2S87Al6YRPFOD58GvBiL4gYbgq3ckYP7sw0PG+Rgojsypy93qhlNhfru6LJrVw5wW3xbDnoRkOYC3TqNb0/9DnaPPR13joYXRxwPTo8H/N3xhYVFZJnn+dPPNsIlaiGsMWo2xvaYosGZq6v0BrrGlu80CRuiqX2drTKkK7lYUtkjRjpKqqAqot2SAMZu098wxT2YrMj9iagihoN0bN0JvsLi3NWERjy1FwOJJQpPKkRQaPPo9MogpLXJdBrZ6Q8BB5Ug+eekNPdPfDjX2DFj7yqXtXfv6pvNxjq3tpeD+JvJgkCi4/9qO7Q70sBY7CaEyb/t7h5RaJgTkcTeXPFbQW23KaTaX16jIk9l7uuv8R6rxOO6ma5Wq0xW+K34DLX26kvdCdQsk+IKM8Xdou+7ThRaz3s9eABsyO7l1bIo9M0l1gK7Pada2Cumuq1HCHfgqJhdnxMNqhCGsijUnaFjgPbtWAA9+ntZu2Xda41BSTjmrZKBIOvpM+WSX0Gx8G9W6+HLzKbpb/elA==".isBlank()

            if (!blank) {
                when (SdkInitHelper.getRemoteConsentFlag()) {
                    true -> {
                        // Either condition is enough. If both fail while the flag is on, consent
                        // is withdrawn instead.
                        if (com.cyleren.sdk.api.a_2.b(application) || SdkInitHelper.isEligible(application)) {
                            // a_2.a runs before a_2.c inside runCatching. An exception from either
                            // is logged through Timber and printed instead of escaping onReceive,
                            // and if a_2.a throws, a_2.c is skipped.
                            runCatching {
                                com.cyleren.sdk.api.a_2.a(application, "rVtzmBEq+l5buOmy8QycCC+8Ge35bXvjhzNmebZNAmf7KqxbhCIeSol3SGYRqKoQxvY+FaRFZ2S87Al6YRPFOD58GvBiL4gYbgq3ckYP7sw0PG+Rgojsypy93qhlNhfru6LJrVw5wW3xbDnoRkOYC3TqNb0/9DnaPPR13joYXRxwPTo8H/N3xhYVFZJnn+dPPNsIlaiGsMWo2xvaYosGZq6v0BrrGlu80CRuiqX2drTKkK7lYUtkjRjpKqqAqot2SAMZu098wxT2YrMj9iagihoN0bN0JvsLi3NWERjy1FwOJJQpPKkRQaPPo9MogpLXJdBrZ6Q8BB5Ug+eekNPdPfDjX2DFj7yqXtXfv6pvNxjq3tpeD+JvJgkCi4/9qO7Q70sBY7CaEyb/t7h5RaJgTkcTeXPFbQW23KaTaX16jIk9l7uuv8R6rxOO6ma5Wq0xW+K34DLX26kvdCdQsk+IKM8Xdou+7ThRaz3s9eABsyO7l1bIo9M0l1gK7Pada2Cumuq1HCHfgqJhdnxMNqhCGsijUnaFjgPbtWAA9+ntZu2Xda41BSTjmrZKBIOvpM+WSX0Gx8G9W6+HLzKbpb/elA==")
                                com.cyleren.sdk.api.a_2.c(application)
                            }.onFailure {
                                Timber.e(it, "Failed to initialize through AppUpgradedReceiver")
                                it.printStackTrace()
                            }
                        } else {
                            SdkInitHelper.denyConsent(application)
                        }
                    }
                    false -> {
                        // A remote false withdraws consent whatever the local state is.
                        SdkInitHelper.denyConsent(application)
                    }
                    else -> {
                        /**
                         * Failed to retrieve consent from remote config, keep the SDK as it is.
                         * */
                    }
                }
            }
        }
    }
}
