// Stand-in for com.criteo.publisher.logging.LogMessage (Criteo Publisher SDK): one log line, its level
// (android.util.Log priority), an id and an optional throwable.
package com.criteo.publisher.logging

import android.util.Log

data class LogMessage(
    val message: String?,
    val level: Int = Log.INFO,
    val logId: String? = null,
    val throwable: Throwable? = null,
)
