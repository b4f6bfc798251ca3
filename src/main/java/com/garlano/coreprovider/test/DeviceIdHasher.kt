/*
 * Computes an uppercase MD5 hex digest of the device's Settings.Secure ANDROID_ID and returns it
 * as a one-element list. It returns an empty list when the ID or the digest cannot be obtained.
 */
package com.garlano.coreprovider.test

import android.content.Context
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

internal object DeviceIdHasher {
    var cachedHashes: List<String>? = null

    fun hashAndroidId(context: Context): List<String> {
        val input = context.contentResolver?.let {
            android.provider.Settings.Secure.getString(it, android.provider.Settings.Secure.ANDROID_ID)
        }

        val md5Hash = if (input != null) {
            var md5: String? = null
            var failed = false

            // Makes up to three attempts: a missing MD5 algorithm moves on to the next attempt,
            // while an ArithmeticException stops the loop and marks the result as failed.
            for (i in 0..2) {
                try {
                    val digest = MessageDigest.getInstance("MD5")
                    digest.update(input.toByteArray())
                    // BigInteger(1, ...) reads the 16 digest bytes as a positive number, and %032X
                    // pads with leading zeros, so a digest starting with byte 0x00 still yields
                    // exactly 32 hex digits.
                    md5 = String.format("%032X", BigInteger(1, digest.digest()))

                    break
                } catch (e: NoSuchAlgorithmException) {
                    continue
                } catch (e: ArithmeticException) {
                    e.printStackTrace()
                    failed = true
                    break
                }
            }

            // Only reported when every attempt ran out without a digest algorithm
            if (md5 == null && !failed) {
                RuntimeException("Unable to calculate MD5").printStackTrace()
            }

            md5
        } else {
            null
        }

        // Callers get an empty list rather than null when no hash could be produced.
        return if (md5Hash == null) {
            return emptyList()
        } else {
            return listOf(md5Hash)
        }
    }
}
