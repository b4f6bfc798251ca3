// Stand-in for com.criteo.publisher.logging.Logger (Criteo Publisher SDK): writes the SDK's log messages,
// tagged with the class that logs, to the Android log.
package com.criteo.publisher.logging

import android.util.Log

class Logger(private val handlers: List<Any?>, private val loggingClass: Class<*>) {
    fun log(logMessage: LogMessage) {
        val text = buildString {
            logMessage.logId?.let { append('[').append(it).append("] ") }
            append(logMessage.message ?: "")
            logMessage.throwable?.let { append('\n').append(Log.getStackTraceString(it)) }
        }
        Log.println(logMessage.level, "Criteo." + loggingClass.simpleName, text)
    }
}
