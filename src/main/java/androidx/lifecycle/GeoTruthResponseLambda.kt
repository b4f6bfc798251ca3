/*
 * Maps an HTTP response to GeoTruthSuccess or GeoTruthFailure for case 13 and returns Unit for any
 * other case index. A successful response has its body, headers, the current time, the client's
 * timeout and its verifier config handed to SignedResponseVerifier, whose result becomes the
 * success value. A response that is not successful fails without its body being read.
 */
package androidx.lifecycle

import de.pellatec.truth.GeoTruthApiClient
import de.pellatec.truth.GeoTruthFailure
import de.pellatec.truth.GeoTruthSuccess
import de.pellatec.truth.NetworkStateSource
import de.pellatec.truth.ResultError
import de.pellatec.truth.ResultValue
import de.pellatec.truth.SignedResponseVerifier
import kotlin.jvm.internal.Lambda
import okhttp3.Response

/**
 * j0's case 13, moved here so that j0 builds without the geo truth client: turns an HTTP response
 * into GeoTruthSuccess or GeoTruthFailure.
 */
class GeoTruthResponseLambda(
    @JvmField val caseIndex: Int,
    @JvmField val receiver: Any?,
    @JvmField val payload: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return when (caseIndex) {
            13 -> {
                val response = value as Response
                if (response.isSuccessful) {
                    // string() consumes the body, so it is read only once here; a response with no
                    // body passes null to the verifier.
                    val body = response.body?.string()
                    val headers = response.headers.toMap()
                    val client = payload as GeoTruthApiClient
                    val config = client.verifierConfig
                    val now = System.currentTimeMillis()
                    val source = receiver as NetworkStateSource
                    val timeout = client.timeoutMillis
                    val verifier = SignedResponseVerifier(headers, now, timeout, config, body, source)
                    // runCatching followed by getOrThrow rethrows any verifier exception into the
                    // try, so every failure becomes ResultError and then GeoTruthFailure; a
                    // returned value must be a String or the cast throws.
                    val outcome = runCatching { verifier.invoke() }
                    val parsed = try {
                        ResultValue(outcome.getOrThrow())
                    } catch (e: Throwable) {
                        ResultError()
                    }
                    when (parsed) {
                        is ResultError -> GeoTruthFailure()
                        is ResultValue -> GeoTruthSuccess(parsed.value as String)
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    Throwable(response.toString())
                    GeoTruthFailure()
                }
            }
            else -> {
                // The other cases are j0's.
                Unit
            }
        }
    }
}
