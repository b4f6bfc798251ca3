package com.tordato.cyvonex

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/**
 * Runs CyvoNex set-up work on the main thread, where lifecycle observers must be added.
 */
val CYVONEX_EXECUTOR: Executor = Executor { Handler(Looper.getMainLooper()).post(it) }
