/*
 * Runs one deferred step chosen by mode, each casting target to the class that mode expects; a
 * mode not listed here falls through to DeferredAction's run. Most modes are one call on the
 * target. Mode 24 runs a batch of tasks on a pool and waits for them, then reads the uplink file
 * line by line into UDP messages, hands them to the measurer, and finishes the measurer's
 * completion at most once.
 */
package com.garlano.coreprovider.consent

import android.text.Editable
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.tordato.countryradios.screens.home.favorites.FavoritesFragment
import com.tordato.countryradios.screens.home.nearme.NearMeFragment
import com.tordato.countryradios.screens.home.recents.RecentsFragment
import com.tordato.countryradios.screens.main.MainActivity
import com.tordato.countryradios.screens.main.MainActivityStartupTask
import com.tordato.countryradios.screens.preferences.PreferencesFragment
import com.tordato.countryradios.screens.regions.detail.RegionDetailFragment
import com.tordato.countryradios.screens.world.WorldPlayablesFragment
import com.tordato.countryradios.screens.world.WorldPlayablesLoadTask
import com.tordato.countryradios.screens.world.filterlist.FilterListLoadTask
import com.tordato.countryradios.screens.world.filterlist.WorldPlayablesFilterListFragment
import com.cellrebel.sdk.trafficprofile.TrafficProfileMeasurer
import com.cellrebel.sdk.trafficprofile.TrafficProfileUplinkDataProvider
import com.cellrebel.sdk.trafficprofile.tcp.HttpClient
import com.cellrebel.sdk.trafficprofile.udp.UdpMessageType
import com.cellrebel.sdk.trafficprofile.udp.messages.UdpPackageMessage
import com.cellrebel.sdk.trafficprofile.utils.FileManager
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * The modes of [DeferredAction] that reach the screens and the SDKs' classes outside the start
 * (3, 5 to 7, 11, 13, 15 and 24), moved here unchanged so [DeferredAction] builds without them;
 * the other modes stay [DeferredAction]'s (the built screens' modes 10, 12 and 16 to 23 among them).
 */
class OtherDeferredAction(target: Any, mode: Int) : DeferredAction(target, mode) {
    /**
     * Target must be of the class its mode casts to; a mismatch throws ClassCastException when
     * run, not when this action is built.
     */
    override fun run() {
        when (mode) {
            3 -> com.applovin.exoplayer2.ui.b.b(target as com.applovin.exoplayer2.ui.b)
            5 -> com.applovin.impl.sdk.b.a(target as com.applovin.impl.sdk.b)
            6 -> com.applovin.impl.sdk.f.a(target as com.applovin.impl.sdk.f)
            7 -> com.applovin.impl.sdk.k.b(target as com.applovin.impl.sdk.k)
            11 -> (target as FavoritesFragment).viewModel.refresh()
            13 -> (target as RecentsFragment).viewModel.refresh()
            15 -> {
                val activity = target as MainActivity
                // The startup task runs in the activity's lifecycleScope, so it is cancelled when
                // the activity is destroyed.
                activity.lifecycleScope.launch(block = MainActivityStartupTask(activity, null))
            }
            24 -> {
                val measurer = target as TrafficProfileMeasurer
                // One thread per entry of measurer.p.d; an empty list makes newFixedThreadPool
                // throw IllegalArgumentException before any task or the uplink step runs.
                val service = Executors.newFixedThreadPool(measurer.p.d.size)
                val tasks = ArrayList<com.airbnb.lottie.d>()
                for (config in measurer.p.d) {
                    tasks.add(com.airbnb.lottie.d(3, measurer, config))
                }
                try {
                    // invokeAll blocks until every task ends; an interrupt ends the wait early and
                    // is swallowed, so the uplink step below still runs.
                    service.invokeAll(tasks)
                } catch (e: InterruptedException) {
                }
                service.shutdown()
                val baseUrl = measurer.n
                val token = measurer.a.g
                val context = measurer.b
                val fileManager = FileManager(context)
                val httpClient = measurer.e
                val provider = TrafficProfileUplinkDataProvider(baseUrl, token, httpClient, fileManager)
                val uplinkPath = measurer.r
                val providerFiles = provider.d
                val messages = ArrayList<UdpPackageMessage>()
                try {
                    // The file has a fixed name in the cache directory and is deleted in the
                    // finally block below however reading ends.
                    val filePath = providerFiles.a.cacheDir.absolutePath + File.separator + "uplink_data.json"
                    val url = provider.a + uplinkPath
                    val requestToken = provider.b
                    HttpClient.a(url, requestToken, filePath)
                    try {
                        while (true) {
                            // Reading stops at the first null from providerFiles.a.
                            val line = providerFiles.a(filePath) ?: break
                            val json = JSONObject(line)
                            val message = UdpPackageMessage()
                            message.a = UdpMessageType.UPLINK
                            // A missing or mistyped key throws JSONException, caught outside the
                            // loop: reading stops but earlier messages are kept, so a bad fourth
                            // line leaves three.
                            message.b = json.getLong("clientTimestamp")
                            message.d = json.getLong("serverTimestamp")
                            message.c = json.getInt("packetId")
                            message.e = json.getInt("profileId")
                            message.f = json.getInt("flowId")
                            message.g_3 = json.getInt("segmentId")
                            message.h = json.optString("measurementSequenceId")
                            message.j = json.getInt("iteration")
                            messages.add(message)
                        }
                    } finally {
                        // The reader in providerFiles.b is cleared before it is closed, on a
                        // normal end as well as on an exception.
                        val reader = providerFiles.b
                        if (reader != null) {
                            providerFiles.b = null
                            reader.close()
                        }
                        val file = File(filePath)
                        if (file.exists()) {
                            file.delete()
                        }
                    }
                } catch (e: IOException) {
                } catch (e: JSONException) {
                }
                // Runs after either catch too, so a failed read still adds whatever was parsed.
                measurer.m.c.addAll(messages)
                messages.toString()
                val completion = measurer.o
                val owner = completion.d_3 as TrafficProfileMeasurer
                // k is set before the j and h check, so the completion block is tried once per
                // owner even when that check fails.
                if (!owner.k) {
                    owner.k = true
                    // Goes on when j is true or h is false.
                    if (owner.j || !owner.h) {
                        val pending = owner.m.a()
                        @Suppress("UNCHECKED_CAST")
                        (completion.c as MutableList<Any?>).addAll(pending)
                        TrafficProfileMeasurer.a(owner)
                    }
                }
            }
            else -> super.run()
        }
    }
}
