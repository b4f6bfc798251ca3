/*
 * Checks that DeviceIdHasher reads ANDROID_ID from Robolectric's secure settings and returns a
 * one-element list holding its MD5 as uppercase hex.
 */
package com.garlano.coreprovider.test

import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeviceIdHasherTest {

    @Test
    fun hashesTheAndroidIdAsUppercaseMd5() {
        val context = RuntimeEnvironment.getApplication()
        // The expected value is the MD5 of "abc" written in uppercase hex.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "abc")

        assertEquals(listOf("900150983CD24FB0D6963F7D28E17F72"), DeviceIdHasher.hashAndroidId(context))
    }
}
