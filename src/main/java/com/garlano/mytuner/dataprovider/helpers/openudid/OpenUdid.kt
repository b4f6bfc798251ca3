package com.garlano.mytuner.dataprovider.helpers.openudid

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.security.SecureRandom
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue

/**
 * The device's open UDID. It is kept in the app's preferences; the first time it is made from
 * ANDROID_ID, or from 64 random bits where that is missing, and stored. The id is handed over
 * through [idQueue], so a caller takes it with idQueue.take().
 */
class OpenUdid(context: Context) {

    val idQueue: BlockingQueue<String> = LinkedBlockingQueue()

    init {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val udid = prefs.getString(PREF_KEY, null) ?: newUdid(context).also {
            prefs.edit().putString(PREF_KEY, it).apply()
        }
        idQueue.put(udid)
    }

    @SuppressLint("HardwareIds")
    private fun newUdid(context: Context): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        return if (androidId.isNullOrEmpty()) java.lang.Long.toHexString(SecureRandom().nextLong()) else androidId
    }

    companion object {
        private const val PREFS_NAME = "openudid_prefs"
        private const val PREF_KEY = "openudid"
    }
}
