/*
 * Shared lambdas: one always returns false, two ignore their argument, and one returns the OkHttp
 * builder unchanged.
 */
package de.pellatec.truth

import kotlinx.coroutines.TimeoutCancellationException
import okhttp3.OkHttpClient

internal val FALSE_FUNCTION: (Throwable) -> Boolean = { false }
internal val TIMEOUT_FUNCTION: (TimeoutCancellationException) -> Unit = {}
internal val IDENTITY_OKHTTP: (OkHttpClient.Builder) -> OkHttpClient.Builder = { it }
internal val UNIT_FUNCTION: (Throwable) -> Unit = {}
