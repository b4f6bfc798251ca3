/*
 * Checks a purchase signature in three steps: verifyPurchase rejects empty input,
 * generatePublicKey builds the RSA key, and verify decodes the signature and checks it against the
 * signed bytes. The object keeps no state between calls. Failures come back in three ways. A key
 * that can't be read throws IOException, a missing algorithm throws RuntimeException, and every
 * other problem returns false.
 */
package com.garlano.coreprovider.billing.security

import android.text.TextUtils
import android.util.Base64
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import timber.log.Timber

/**
 * Checks a purchase's signed data against the app's Base64-encoded RSA public key from the store.
 */
object Security {
    private const val KEY_FACTORY_ALGORITHM = "RSA"
    /**
     * The signature is checked as an RSA signature over a SHA-1 digest, so it only verifies if it
     * was made the same way.
     */
    private const val SIGNATURE_ALGORITHM = "SHA1withRSA"

    /**
     * True when signature is the store's signature of signedData. A key that can't be decoded
     * throws IOException.
     */
    @Throws(IOException::class)
    fun verifyPurchase(base64PublicKey: String, signedData: String, signature: String): Boolean {
        // The empty check runs before the key is decoded, so an empty key returns false here and
        // never reaches the IOException path.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            Timber.w("Purchase verification failed: missing data.")
            return false
        }
        // The key is built before the signature is looked at, so a bad key throws even when the
        // signature is also bad.
        return verify(generatePublicKey(base64PublicKey), signedData, signature)
    }

    @Throws(IOException::class)
    private fun generatePublicKey(encodedPublicKey: String): PublicKey {
        try {
            val decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT)
            // The decoded bytes must be an X.509 SubjectPublicKeyInfo structure; raw RSA modulus
            // and exponent bytes fail with InvalidKeySpecException.
            return KeyFactory.getInstance(KEY_FACTORY_ALGORITHM).generatePublic(X509EncodedKeySpec(decodedKey))
        } catch (e: NoSuchAlgorithmException) {
            // This is rethrown unchecked, so callers that only catch the declared IOException
            // won't catch it.
            throw RuntimeException(e)
        } catch (e: InvalidKeySpecException) {
            throw IOException("Invalid key specification: $e")
        } catch (e: IllegalArgumentException) {
            // Base64.decode throws IllegalArgumentException on malformed input; that case is
            // reported here as IOException.
            throw IOException("Invalid key encoding: $e")
        }
    }

    private fun verify(publicKey: PublicKey, signedData: String, signature: String): Boolean {
        // A malformed signature returns false instead of throwing, unlike a malformed key.
        val signatureBytes = try {
            Base64.decode(signature, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            Timber.w("Base64 decoding failed.")
            return false
        }
        return try {
            val signatureAlgorithm = Signature.getInstance(SIGNATURE_ALGORITHM)
            signatureAlgorithm.initVerify(publicKey)
            // The bytes must be the exact bytes that were signed; Kotlin's toByteArray encodes
            // them as UTF-8.
            signatureAlgorithm.update(signedData.toByteArray())
            if (!signatureAlgorithm.verify(signatureBytes)) {
                Timber.w("Signature verification failed...")
                false
            } else {
                true
            }
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        } catch (e: InvalidKeyException) {
            Timber.w("Invalid key specification.")
            false
        } catch (e: SignatureException) {
            Timber.w("Signature exception.")
            false
        }
    }
}
