/*
 * Searches radios and podcasts through RadioApi, collapsing whitespace first and answering blank
 * text locally with an empty result.
 */
package com.garlano.ituner.repositories.search

import com.garlano.mytuner.dataprovider.api.PodcastTable
import com.garlano.mytuner.dataprovider.api.RadioApi
import com.garlano.player.playlist.parser.PlayerGlobals
import androidx.core.os.ConfigurationCompat
import com.google.firebase.inappmessaging.display.internal.injection.modules.f
import com.facebook.appevents.i
import java.util.regex.Pattern

object SearchRepository {

    fun search(searchText: String, searchUuid: String): f? {
        // Blank or empty text returns an empty result without calling the API.
        if (searchText.isBlank()) {
            return f(null, listOf<Long>(), listOf<PodcastTable>())
        }

        val whiteSpacesRegex = Pattern.compile("\\s+")
        // Each whitespace run becomes one space, so "jazz   fm" is sent as "jazz fm"; the ends are
        // not trimmed.
        val cleanSearchText = whiteSpacesRegex.matcher(searchText).replaceAll(" ")

        val searchLanguages = i.q(false)

        // A null API response skips the let block, so search returns null.
        return RadioApi.searchRadiosAndPodcasts(cleanSearchText,
                PlayerGlobals.appCodename,
                searchLanguages,
                getCurrentLocale(),
                searchUuid)?.let {
            return f(it.searchUuid, it.stations, it.podcasts)
        }
    }

    @JvmStatic
    fun getCurrentLocale(): String{
        val locales = ConfigurationCompat.getLocales(androidx.versionedparcelable.a_2.j().resources.configuration)
        // Throws if the configuration lists no locale; otherwise gives the first locale's string
        // form, such as en_US.
        return locales.get(0)!!.toString()

    }

}
