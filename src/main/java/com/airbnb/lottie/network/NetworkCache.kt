package com.airbnb.lottie.network

import android.content.SharedPreferences
import android.support.v4.media.g

import com.garlano.coreprovider.ads.listeners.InterstitialAdListener
import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.ad.stats.AdStats
import com.garlano.ituner.ad.stats.SessionInterstitialsWriter
import com.garlano.ituner.media.service2.CoroutineDispatchers
import com.garlano.ituner.media.service2.PlaybackPresenter
import com.garlano.ituner.media.service2.metadataRefreshCoroutine
import com.garlano.player.playlist.parser.PlaylistUtils

import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shared callback implementation: [type] selects the behaviour where several are possible,
 * [target] holds the object the callbacks act on: 17 the application, told of interstitials (AdManager's
 * interstitial events); 18 the playback presenter, whose metadata a cast switch refreshes; 0 the podcast
 * detail and 20 the recommended list, whose rows read it; 1 the equalizer of ExoPlayerAdapter. The roles
 * of the libraries this class was merged with are NetworkCacheLibraryRoles'.
 */
@Suppress("UNCHECKED_CAST")
class NetworkCache : InterstitialAdListener {
    @JvmField
    val type: Int

    @JvmField
    var target: Any? = null

    constructor(type: Int) {
        this.type = type
    }

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    constructor() {
        // Type 9 pairs with a copy-on-write list. removeListener and notifyListeners iterate over
        // snapshots, so they can run while entries are added or removed.
        type = 9
        target = CopyOnWriteArrayList<Any?>()
    }

    constructor(bytes: ByteArray, limit: Int) {
        type = 27
        // limit() is called through Buffer because runtimes without the covariant ByteBuffer.limit
        // override would otherwise fail at call time. The bytes are read big-endian, and nothing
        // past limit is visible to getShortAt.
        target = (ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN) as Buffer).limit(limit) as ByteBuffer
    }

    private fun noOp() {}

    private fun noOpAlternate() {}

    fun launchMetadataRefresh(firstFlag: Boolean, secondFlag: Boolean) {
        val dispatcher = CoroutineDispatchers.dispatcher
        val presenter = target as PlaybackPresenter
        presenter.launch(dispatcher) { metadataRefreshCoroutine(this, presenter, firstFlag, secondFlag) }
    }

    @OptIn(DelicateCoroutinesApi::class)
    override fun onInterstitialSeen() {
        val application = target as ItunerApplication
        val analytics = application.analyticsManager
        timber.log.Timber.d("adsSawInterstitial()")
        PlaylistUtils.logEvent(null, "ADS_SAW_INTERSTITIAL", analytics.sinks)
        val value = application.sharedPreferencesLazy.value as SharedPreferences
        AdStats.sessionInterstitialCount++
        AdStats.totalInterstitialCount += 1L
        kotlinx.coroutines.GlobalScope.launch(Dispatchers.Default) { SessionInterstitialsWriter(value).write() }
    }

    override fun onInterstitialShowFailed() {
        val analytics = (target as ItunerApplication).analyticsManager
        timber.log.Timber.d("adsShowInterstitialFailed()")
        PlaylistUtils.logEvent(null, "ADS_SHOW_INTERSTITIAL_FAILED", analytics.sinks)
    }

    /** Reads a short at [offset], or -1 when fewer than two bytes remain past it. */
    fun getShortAt(offset: Int): Short {
        val buffer = target as ByteBuffer
        // The check uses remaining(), which equals the limit only while the position stays 0, as
        // set by the constructor. With limit 10 and offset 8 this reads bytes 8 and 9. At offset 9
        // it returns -1, which cannot be told apart from a stored 0xFFFF.
        return if (buffer.remaining() - offset >= 2) buffer.getShort(offset) else (-1).toShort()
    }

    companion object {
        private const val FILENAME_MAX_LENGTH = 242
        private const val filenamePrefix = "lottie_cache_"

        /** Names that would be too long are replaced by their MD5 hex digest. */
        @JvmStatic
        fun cacheFileName(filename: String, extension: FileExtension, isTemp: Boolean): String {
            // The length budget is taken from the suffix after any temp marking, so temp and final
            // names of one key each get their own limit.
            var suffix = extension.extension
            if (isTemp) {
                suffix = g.A(".temp", suffix)
            }
            var name = filename.replace("\\W+".toRegex(), "")
            // The 242 limit covers name plus suffix. The 13-character prefix is added afterwards,
            // so a full name can reach 255 characters. A 5-character suffix leaves 237 for the
            // name.
            val maxLength = FILENAME_MAX_LENGTH - suffix.length
            // Only names over the budget are hashed. Shorter names stay readable and are used as
            // they are.
            if (name.length > maxLength) {
                val messageDigest: MessageDigest
                try {
                    messageDigest = MessageDigest.getInstance("MD5")
                } catch (e: NoSuchAlgorithmException) {
                    // Without MD5 the name is cut to the budget instead. Long keys sharing the
                    // same first maxLength characters then map to the same file.
                    name = name.substring(0, maxLength)
                    return g.l(filenamePrefix, name, suffix)
                }
                // The digest is taken of the already-stripped name, so it inherits the punctuation
                // collisions from the regex step.
                val digest = messageDigest.digest(name.toByteArray(Charset.defaultCharset()))
                val hexString = StringBuilder()
                for (aMessageDigest in digest) {
                    // Each byte is written as two lowercase hex digits, so an MD5 name is always
                    // 32 characters.
                    hexString.append(String.format("%02x", aMessageDigest))
                }
                name = hexString.toString()
            }
            return g.l(filenamePrefix, name, suffix)
        }
    }
}

/** The name the callers build this class under. */
typealias c = NetworkCache
