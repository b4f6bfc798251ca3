/*
 * Verifies a signed response and returns its readable body, throwing SignatureException on any
 * failed check. It checks the timestamp age, recomputes an HMAC-SHA256 over the body digest and
 * header values, and compares it with the signature header. JSON bodies are returned as is;
 * plain-text bodies are decoded, decrypted and gunzipped.
 */
package de.pellatec.truth

import java.io.ByteArrayInputStream
import java.util.zip.GZIPInputStream
import java.security.MessageDigest
import java.util.Arrays
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.SecretKey

internal class SignedResponseVerifier(
    private val headers: Map<String, String>,
    private val nowMillis: Long,
    private val toleranceMillis: Long,
    private val decoder: ByteDecoder,
    private val body: String?,
    private val credentials: ValueHolder,
) : () -> String? {
    override fun invoke(): String? {
        val timestampHeader =
            headers["de-timestamp"] ?: throw SignatureException()
        val timestamp = timestampHeader.toLongOrNull() ?: throw SignatureException()
        // Only stale responses fail: with now 1000 and timestamp 5000 the difference is -4000 and
        // passes.
        if (nowMillis - timestamp > toleranceMillis) throw SignatureException()

        val signatureHeader =
            headers["de-signature"] ?: throw SignatureException()
        // Without the prefix, the whole header is taken as the signature text.
        val signatureText = signatureHeader.substringAfter("DEApiV1Sig", signatureHeader).trim()
        if (signatureText.isBlank()) throw SignatureException()
        val signatureBytes = com.facebook.appevents.g.b(decoder, signatureText)

        val contentType =
            headers["content-type"] ?: throw SignatureException()
        // Parameters are dropped, so "application/json; charset=utf-8" becomes "application/json".
        val shortContentType = contentType.substringBefore(";")
        if (shortContentType.isBlank()) throw SignatureException()

        val bodyBytes = body?.toByteArray() ?: ByteArray(0)
        val body_md5 = MessageDigest.getInstance("MD5").digest(bodyBytes)
        val headerBytes = "$shortContentType$timestamp${credentials.second as String}".toByteArray()
        // Signed data is the 16-byte MD5 digest, then content type, timestamp and credential text;
        // a null body hashes as empty.
        val signedData = body_md5?.plus(headerBytes) ?: headerBytes
        val key = credentials.first as SecretKey
        val signingKey = Mac.getInstance("HmacSHA256").apply {
            init(key)
        }.doFinal(signedData)
        if (!Arrays.equals(signingKey, signatureBytes)) throw SignatureException()

        // A null body yields null only after its signature has passed.
        if (body == null) return null
        return when (shortContentType) {
            "application/json" -> body
            "text/plain" -> key.algorithm.let { algorithm ->
                com.facebook.appevents.g.b(decoder, body)
                    .let {
                        // The key's algorithm name is the transformation, so one key both signs
                        // and decrypts.
                        Cipher.getInstance(algorithm).apply {
                            init(Cipher.DECRYPT_MODE, key)
                        }.doFinal(it)
                    }
                    .let {
                        GZIPInputStream(ByteArrayInputStream(it)).use {
                            it.readBytes().toString(Charsets.UTF_8)
                        }
                    }
            }

            else -> throw SignatureException()
        }
    }
}
