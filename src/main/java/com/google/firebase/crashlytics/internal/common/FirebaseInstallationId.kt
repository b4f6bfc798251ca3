/*
 * Holds an installation ID and its auth token, both nullable.
 */
package com.google.firebase.crashlytics.internal.common

data class FirebaseInstallationId(
    val fid: String?,
    val authToken: String?
)
