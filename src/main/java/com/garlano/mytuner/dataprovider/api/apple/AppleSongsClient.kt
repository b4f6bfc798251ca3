/*
 * Looks up a song by keywords and country through a Retrofit service and turns the first hit into
 * an AppleTrack. The service is built once, when the companion object initializes, with a Guava
 * call adapter, so each search returns a future that searchSong waits on synchronously. A timeout,
 * interruption, execution error or incomplete first result yields null.
 */
package com.garlano.mytuner.dataprovider.api.apple

import retrofit2.Retrofit
import retrofit2.adapter.guava.GuavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * The private constructor keeps the class from being instantiated, so callers use the companion
 * members.
 */
abstract class AppleSongsClient private constructor() {

    companion object {
        val service: AppleSongsService

        init {
            val retrofit = Retrofit.Builder()
                    .baseUrl("https://itunes.apple.com/")
                    .addCallAdapterFactory(GuavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            service = retrofit.create(AppleSongsService::class.java)
        }

        /**
         * Blocks the calling thread for up to 30 seconds while waiting on the future; empty
         * keywords return null before any request is made.
         */
        fun searchSong(keywords: String, countryCode: String): AppleTrack? {
            val appleTrack: AppleTrack? = null
            if (keywords.isEmpty()) {
                return appleTrack
            }

            var country = countryCode
            // The country code "pr", in any letter case, is sent as "us".
            if (country.equals("pr", ignoreCase = true)) {
                country = "us"
            }

            try {
                val response = service.search(keywords, country).get(30, TimeUnit.SECONDS)
                val results = response?.results
                // Only the first result is considered; if any of its five fields is null, the
                // method falls through and returns null rather than trying later results.
                if (results != null && results.isNotEmpty()) {
                    val song = results[0]
                    val id = song.trackId
                    val name = song.trackName
                    val artistName = song.artistName
                    val artworkUrl = song.artworkUrl
                    val genre = song.genre

                    if (id != null && name != null && artistName != null && artworkUrl != null && genre != null) {
                        val emptyTrack = AppleTrack.EMPTY
                        return AppleTrack(id, name, artistName, artworkUrl, country, genre)
                    }
                }
            } catch (e: InterruptedException) {
                // Restores the interrupt flag that catching InterruptedException cleared, so
                // callers can still see the interruption.
                Thread.currentThread().interrupt()
                Timber.w(e, "Interrupted while calling AppleSongsAPI")
            } catch (e: ExecutionException) {
                Timber.w(e, "Execution error while calling AppleSongsAPI")
            } catch (e: TimeoutException) {
                Timber.w(e, "Timeout error while calling AppleSongsAPI")
            }

            return appleTrack
        }
    }
}
