/*
 * Converts telemetry records between objects, JSON and maps, and fills many accessor and listener
 * interfaces with fixed placeholder results. The constructor value b picks the conversion that a_6
 * performs and whether toString reports the identity-function name. b(input) reads back the
 * network-event JSON that variant 11 of a_6 writes, using the same keys. The companion's static
 * helpers pick a trigger source or telephony listener, write and read CoreConfig as JSON,
 * serialise Wi-Fi elements, check task triggers, and build a size-clamped buffer.
 * a(currentTimeProvider, json) parses Crashlytics settings with defaults, and load() publishes a
 * value computed once into shared static state.
 */
package com.google.android.exoplayer2.source.chunk

import android.telephony.CellIdentityCdma
import android.telephony.TelephonyManager

import androidx.appcompat.widget.w

import com.google.android.exoplayer2.mediacodec.u
import com.google.android.exoplayer2.upstream.z
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.cyleren.Task
import com.cyleren.ServiceStateHelper
import com.cyleren.TriggerType
import com.cyleren.InfoSource
import com.cyleren.TelephonyCallbackListener
import com.cyleren.ConfigValue
import com.cyleren.GeoTruthPrefs
import com.cyleren.TaskTrigger
import com.cyleren.IcmpTestResult
import com.cyleren.ParentApplication
import com.cyleren.PermissionMapper
import com.cyleren.ServiceStateParser
import com.cyleren.LocationDataParser
import com.cyleren.KeyedEntry
import com.cyleren.NetworkEvent
import com.cyleren.WifiInformationElement
import com.cyleren.TelephonyListener
import com.cyleren.PlaybackListener
import com.cyleren.TriggerSource
import com.cyleren.KeyedEntryGroup
import com.cyleren.sdk.data.telephony.TelephonyPhoneStateListener
import com.cyleren.CoreConfig
import com.cyleren.ResultRecord
import com.tappx.a.I0

import java.util.ArrayList
import java.util.HashMap
import java.util.NoSuchElementException
import java.util.concurrent.Executor

import okio.Buffer

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * No check is made on b: any value other than 11, 13, 15 and 23 reaches the grouping branch of
 * a_6, so the input type that a_6 needs depends entirely on the value chosen here.
 */
class l(
    @JvmField val b: Int
) : m, z,
    com.google.firebase.components.d, com.google.firebase.crashlytics.internal.settings.b, ServiceStateParser,
    PermissionMapper, InfoSource, PlaybackListener, I0, io.reactivex.functions.d {

    companion object {

        @JvmField
        var c: l? = null

        /**
         * The when has no else branch, so it lists every TriggerType constant; adding a constant
         * stops this from compiling until it gets a branch. Each call builds a new GeoTruthPrefs
         * with a different integer for each of the six types.
         */
        @JvmStatic
        fun b(type: TriggerType): TriggerSource = when (type) {
            TriggerType.BATTERY_STATE -> GeoTruthPrefs(1)
            TriggerType.DEVICE_SHUTDOWN -> GeoTruthPrefs(4)
            TriggerType.POWER_STATE -> GeoTruthPrefs(3)
            TriggerType.SCREEN_STATE -> GeoTruthPrefs(5)
            TriggerType.RADIO_STATE -> GeoTruthPrefs(0)
            TriggerType.WIFI_SCAN -> GeoTruthPrefs(2)
        }

        @JvmStatic
        fun d(
            manager: TelephonyManager,
            deviceSdk: androidx.constraintlayout.core.parser.h,
            permissionChecker: androidx.appcompat.app.k,
            telephonyPhysicalChannelConfigMapper: u,
            parentApplication: ParentApplication,
            executor: Executor,
            useCallbackListener: Boolean
        ): TelephonyListener {
            deviceSdk.toString()
            // The callback listener is chosen only when both deviceSdk.k() and useCallbackListener
            // are true. The phone-state listener also receives deviceSdk and parentApplication,
            // which the callback listener does not take. Both listeners get the same executor.
            return if (deviceSdk.k() && useCallbackListener) {
                TelephonyCallbackListener(
                    manager,
                    permissionChecker,
                    telephonyPhysicalChannelConfigMapper,
                    executor
                )
            } else {
                TelephonyPhoneStateListener(
                    manager,
                    deviceSdk,
                    permissionChecker,
                    telephonyPhysicalChannelConfigMapper,
                    parentApplication,
                    executor
                )
            }
        }

        // Missing fields keep the values of the given defaults; malformed JSON returns the defaults unchanged.
        @JvmStatic
        fun e(obj: JSONObject?, defaults: CoreConfig): CoreConfig {
            // A null object returns the defaults instance itself, not a copy.
            if (obj == null) return defaults
            return try {
                // Numbers are read as doubles and truncated toward zero, so a stored 2048.7
                // becomes 2048 kilobytes, and a missing key falls back to the default field.
                val kilobytes = ServiceStateHelper.optDoubleOrNull("kilobytes", obj)?.toLong() ?: defaults.kilobytes
                val days = ServiceStateHelper.optDoubleOrNull("days", obj)?.toLong() ?: defaults.days
                val mode = ServiceStateHelper.optInteger("app_status_mode", obj)
                val appStatusMode = if (mode != null) ConfigValue.fromValue(
                    mode
                ) else defaults.appStatusMode
                CoreConfig(kilobytes, days, appStatusMode)
            } catch (e: JSONException) {
                defaults
            }
        }

        @JvmStatic
        fun f(list: ArrayList<WifiInformationElement>): String {
            val array = JSONArray()
            for (element in list) {
                val obj = JSONObject()
                obj.put("wf_info_element_id", element.id)
                obj.put("wf_info_element_ext", element.ext)
                obj.put("wf_info_element_encoded_bytes", element.encodedBytes)
                array.put(obj)
            }
            return array.toString()
        }

        @JvmStatic
        fun h(task: Task, triggers: List<TaskTrigger>): Boolean {
            task.describe()
            for (trigger in triggers) {
                if (!trigger.isSatisfied(task)) {
                    trigger.triggerType()
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun g(input: CoreConfig): JSONObject {
            return try {
                val obj = JSONObject()
                obj.put("kilobytes", input.kilobytes)
                obj.put("days", input.days)
                obj.put("app_status_mode", input.appStatusMode.value())
                obj
            } catch (e: JSONException) {
                JSONObject()
            }
        }

        // Buffer size is clamped to the range 4 KiB..1 MiB.
        @JvmStatic
        fun q(i: Int): io.grpc.okhttp.u {
            // For example, i = 100 gives 4096, i = 65536 stays 65536, and i = 2000000 gives
            // 1048576. Each call wraps a new, empty okio Buffer.
            val min = Math.min(1048576, Math.max(4096, i))
            return io.grpc.okhttp.u(Buffer(), min)
        }
    }

    /**
     * Every URL is accepted.
     */
    override fun a(url: String): Boolean = true

    /**
     * Passes the component container to the Firebase analytics registrar's component factory
     * lambda and returns what it builds.
     */
    override fun c(container: w): Any = AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)

    /**
     * The accessor overrides from here on hold no data. Most nullable ones return null, d()
     * returns -1 despite its nullable type, the non-null Int ones return -1, and f() returns an
     * empty list.
     */
    override fun g(): Int? = null

    override fun i(): Int = -1

    override fun j(): Int = -1

    override fun a(): Int = -1

    override fun c(): Int = -1

    override fun g(i: Int): Boolean? = null

    override fun i(i: Int): Boolean? = null

    override fun j(i: Int): Boolean? = null

    override fun c(i: Int): String? = null

    override fun d(): Int? = -1

    override fun h(): Int = -1

    override fun d(i: Int): Int? = null

    override fun h(i: Int): Boolean? = null

    override fun e(): String? = null

    override fun e(i: Int): Int? = null

    override fun f(): List<Any> = emptyList()

    override fun f(i: Int): Int? = null

    override fun b(): Int? = null

    override fun b(i: Int): String? = null

    override fun a(i: Int): String? = null

    /**
     * Does nothing. The only work this class does on load happens synchronously inside load().
     */
    override fun cancelLoad() {}

    /**
     * Always throws NoSuchElementException, as does l(). This matches next() always returning
     * false, so there is never a current element to read.
     */
    override fun k(): Long {
        throw NoSuchElementException()
    }

    override fun m(i: Int): Boolean? = null

    override fun n(i: Int): Int? = null

    override fun next(): Boolean = false

    override fun o(i: Int): Boolean? = null

    override fun p(i: Int): String? = null

    // The conversion performed depends on the variant selected by [b].
    override fun a_6(input: Any?): Any? {
        // Each branch casts input to the type it needs. A value of another type throws
        // ClassCastException instead of returning null.
        return when (b) {
            15 -> {
                // The five CDMA fields are copied as the platform reports them, with no filtering
                // of unavailable values, under type "cdma".
                val cdma = input as CellIdentityCdma
                val obj = JSONObject()
                obj.put("type", "cdma")
                obj.put("basestation_id", cdma.basestationId)
                obj.put("latitude", cdma.latitude)
                obj.put("longitude", cdma.longitude)
                obj.put("network_id", cdma.networkId)
                obj.put("system_id", cdma.systemId)
                obj
            }
            11 -> {
                val event = input as NetworkEvent
                val obj = JSONObject()

                // The id is always written. Each nullable field is added only when it is present,
                // so b(input) sees an absent key rather than a JSON null.
                obj.put("device_connection_id", event.id)

                event.startTime?.let { obj.put("device_connection_start_time", it) }
                event.endTime?.let { obj.put("device_connection_end_time", it) }
                event.type?.let { obj.put("device_connection_type", it) }
                event.mobileSubtype?.let { obj.put("device_connection_mobile_subtype", it) }

                event.wifiBssid?.let { obj.put("device_connection_wifi_bssid", it) }

                // The cell tower goes in as its own JSON value. The location goes in as a JSON
                // string, which b(input) later hands to LocationDataParser.parse.
                val cellTowerJson = event.cellTower?.toJson()
                if (cellTowerJson != null) {
                    obj.put("device_connection_cell_tower", cellTowerJson)
                }

                // Roaming is always written. When the key is missing, b(input) falls back to false
                // anyway.
                obj.put("device_connection_is_roaming", event.isRoaming)

                val locationJson = event.location?.toJsonString()
                if (locationJson != null) {
                    obj.put("device_connection_location", locationJson)
                }

                event.nrState?.let { obj.put("device_connection_nr_state", it) }
                event.lastTaskTime?.let { obj.put("device_connection_last_task_time", it) }

                obj
            }
            13 -> {
                val result = input as IcmpTestResult
                // Only non-null fields become keys, so a result with every field null yields an
                // empty map. The return leaves a_6 directly from inside the when.
                val map = HashMap<String, Any>()
                result.configPacketCount?.let { map["THROUGHPUT_ICMP_CONFIG_PACKET_COUNT"] = it }
                result.configPacketSize?.let { map["THROUGHPUT_ICMP_CONFIG_PACKET_SIZE"] = it }
                result.configPacketDelay?.let { map["THROUGHPUT_ICMP_CONFIG_PACKET_DELAY"] = it }
                result.configArguments?.let { map["THROUGHPUT_ICMP_CONFIG_ARGUMENTS"] = it }
                result.maxLatency?.let { map["THROUGHPUT_ICMP_MAX_LATENCY"] = it }
                result.minLatency?.let { map["THROUGHPUT_ICMP_MIN_LATENCY"] = it }
                result.avgLatency?.let { map["THROUGHPUT_ICMP_AVG_LATENCY"] = it }
                result.packetsSent?.let { map["THROUGHPUT_ICMP_PACKETS_SENT"] = it }
                result.packetsLost?.let { map["THROUGHPUT_ICMP_PACKETS_LOST"] = it }
                result.packetsLostPercentage?.let { map["THROUGHPUT_ICMP_PACKETS_LOST_PERCENTAGE"] = it }
                result.bytesSent?.let { map["THROUGHPUT_ICMP_BYTES_SENT"] = it }
                result.testStatus?.let { map["THROUGHPUT_ICMP_TEST_STATUS"] = it }
                result.testServer?.let { map["THROUGHPUT_ICMP_TEST_SERVER"] = it }
                result.tracerouteTestStatus?.let { map["THROUGHPUT_ICMP_TRACEROUTE_TEST_STATUS"] = it }
                result.tracerouteNodeInfo?.let { map["THROUGHPUT_ICMP_TRACEROUTE_NODE_INFO"] = it }
                result.tracerouteTtl?.let { map["THROUGHPUT_ICMP_TRACEROUTE_TTL"] = it }
                result.events?.let { map["THROUGHPUT_ICMP_EVENTS"] = it }
                result.tracerouteConfigPacketDelay?.let { map["THROUGHPUT_ICMP_TRACEROUTE_CONFIG_PACKET_DELAY"] = it }
                result.tracerouteConfigPacketCount?.let { map["THROUGHPUT_ICMP_TRACEROUTE_CONFIG_PACKET_COUNT"] = it }
                result.tracerouteConfigMaxHopCount?.let { map["THROUGHPUT_ICMP_TRACEROUTE_CONFIG_MAX_HOP_COUNT"] = it }
                result.tracerouteConfigMaxNodeTimeout?.let { map["THROUGHPUT_ICMP_TRACEROUTE_CONFIG_MAX_NODE_TIMEOUT"] = it }
                result.tracerouteConfigIpMaskCount?.let { map["THROUGHPUT_ICMP_TRACEROUTE_CONFIG_IP_MASK_COUNT"] = it }
                return map
            }
            23 -> {
                val record = input as ResultRecord
                // Unlike the ICMP branch, most fields are stored even when their value is null, so
                // those keys are always present. Only testServer, sentTimes, receivedTimes,
                // receivedPackets and events are left out when null.
                val map = HashMap<String, Any?>()
                map["THROUGHPUT_SERVER_RESPONSE_MIN_LATENCY"] = record.minLatency
                map["THROUGHPUT_SERVER_RESPONSE_MAX_LATENCY"] = record.maxLatency
                map["THROUGHPUT_SERVER_RESPONSE_AVG_LATENCY"] = record.avgLatency
                map["THROUGHPUT_SERVER_RESPONSE_MIN_JITTER"] = record.minJitter
                map["THROUGHPUT_SERVER_RESPONSE_MAX_JITTER"] = record.maxJitter
                map["THROUGHPUT_SERVER_RESPONSE_AVG_JITTER"] = record.avgJitter
                map["THROUGHPUT_SERVER_RESPONSE_PACKETS_SENT"] = record.packetsSent
                map["THROUGHPUT_SERVER_RESPONSE_PACKETS_DISCARDED"] = record.packetsDiscarded
                map["THROUGHPUT_SERVER_RESPONSE_PACKETS_DISCARD_PERCENTAGE"] = record.packetsDiscardPercentage
                map["THROUGHPUT_SERVER_RESPONSE_PACKETS_LOST"] = record.packetsLost
                map["THROUGHPUT_SERVER_RESPONSE_PACKETS_LOST_PERCENTAGE"] = record.packetsLostPercentage
                record.testServer?.let { map["THROUGHPUT_SERVER_RESPONSE_TEST_SERVER"] = it }
                map["THROUGHPUT_SERVER_RESPONSE_CONFIG_NUMBER_OF_PACKETS"] = record.configNumberOfPackets
                map["THROUGHPUT_SERVER_RESPONSE_CONFIG_PACKET_SIZE"] = record.configPacketSize
                map["THROUGHPUT_SERVER_RESPONSE_CONFIG_PACKET_DELAY"] = record.configPacketDelay
                map["THROUGHPUT_SERVER_RESPONSE_TEST_STATUS"] = record.testStatus
                map["THROUGHPUT_SERVER_RESPONSE_DNS_LOOKUP_TIME"] = record.dnsLookupTime
                record.sentTimes?.let { map["THROUGHPUT_SERVER_RESPONSE_SENT_TIMES"] = it }
                record.receivedTimes?.let { map["THROUGHPUT_SERVER_RESPONSE_RECEIVED_TIMES"] = it }
                record.receivedPackets?.let { map["THROUGHPUT_SERVER_RESPONSE_RECEIVED_PACKETS"] = it }
                record.events?.let { map["THROUGHPUT_SERVER_RESPONSE_EVENTS"] = it }
                return map
            }
            else -> {
                // Groups the entries by their key; entries with an empty key are dropped.
                val iterable = input as List<*>
                val destination = ArrayList<KeyedEntryGroup>()
                val map: MutableMap<String, MutableList<KeyedEntry>> = HashMap()

                for (element in iterable) {
                    // Any element that is not a KeyedEntry throws ClassCastException and aborts
                    // the whole grouping.
                    val entry = element as KeyedEntry
                    val key = entry.key()
                    if (key.length > 0) {
                        // For example, keys "a", "b", "a", "" give group a with the first and
                        // third entries and group b with the second. The first entry seen for a
                        // key starts a new list, and putting the list back on every step is
                        // harmless.
                        var list = map[key]
                        if (list != null) {
                            list.add(entry)
                        } else {
                            list = arrayListOf(entry)
                        }
                        map[key] = list
                    }
                }

                // Groups come out in HashMap iteration order, not in the order the keys first
                // appeared in the input.
                for (key in map.keys) {
                    val entries = map[key]
                    val list = if (entries == null) {
                        emptyList<KeyedEntry>()
                    } else {
                        kotlin.collections.n.D0(androidx.constraintlayout.core.e(15), entries)
                    }
                    destination.add(KeyedEntryGroup(key, list))
                }
                destination
            }
        }
    }

    /**
     * Missing values fall back to defaults: 3600 s cache, 10.0 uploads per minute, backoff base
     * 1.2, 60 s backoff step, and 8 custom exception events. "features" is required, and
     * getJSONObject throws JSONException when it is absent.
     */
    override fun a(currentTimeProvider: l?, json: JSONObject): com.google.firebase.crashlytics.internal.settings.a_2 {
        json.optInt("settings_version", 0)
        val cacheDurationSeconds = json.optInt("cache_duration", 3600)
        val uploadRatePerMinute = json.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val backoffBase = json.optDouble("on_demand_backoff_base", 1.2)
        val backoffStepDurationSeconds = json.optInt("on_demand_backoff_step_duration_seconds", 60)

        // Without a "session" object, the lookup runs on an empty JSONObject, so the default of 8
        // applies.
        val sessionData = if (json.has("session")) {
            androidx.media3.container.k(json.getJSONObject("session").optInt("max_custom_exception_events", 8))
        } else {
            androidx.media3.container.k(JSONObject().optInt("max_custom_exception_events", 8))
        }

        val features = json.getJSONObject("features")
        val collectReports = features.optBoolean("collect_reports", true)
        val collectAnrs = features.optBoolean("collect_anrs", false)
        val collectBuildIds = features.optBoolean("collect_build_ids", false)
        val featureFlags = androidx.media3.exoplayer.audio.f(collectReports, collectAnrs, collectBuildIds)

        // Widening to Long before the multiplication prevents overflow. In Int arithmetic, any
        // cache_duration above 2147483 s (about 24.8 days) would overflow once multiplied by 1000.
        val cacheDuration = cacheDurationSeconds.toLong()
        // An explicit expires_at is used as given. Otherwise the expiry is the current time plus
        // the cache duration in milliseconds; for example, 3600 s gives now + 3600000 ms.
        val expiresAt = if (json.has("expires_at")) {
            json.optLong("expires_at")
        } else {
            cacheDuration * 1000L + System.currentTimeMillis()
        }

        return com.google.firebase.crashlytics.internal.settings.a_2(
            expiresAt,
            sessionData,
            featureFlags,
            uploadRatePerMinute,
            backoffBase,
            backoffStepDurationSeconds
        )
    }

    /**
     * Returns its argument unchanged. This pairs with toString reporting "IdentityFunction" when b
     * is 29.
     */
    override fun apply(input: Any?): Any? = input

    override fun b(input: Any?): Any? {
        val obj = input as JSONObject
        // getString throws JSONException when the id is missing, so a record without an id cannot
        // be read back.
        val id = obj.getString("device_connection_id")
        val type = ServiceStateHelper.optInteger("device_connection_type", obj)
        val mobileSubtype = ServiceStateHelper.optInteger("device_connection_mobile_subtype", obj)

        // Times are stored as numbers and read as doubles, then truncated. For example, 1.7E12
        // becomes 1700000000000.
        val startTime = ServiceStateHelper.optDoubleOrNull("device_connection_start_time", obj)?.toLong()
        val endTime = ServiceStateHelper.optDoubleOrNull("device_connection_end_time", obj)?.toLong()

        val cellTower = ServiceStateHelper.parseCellTowerInfo(ServiceStateHelper.optString("device_connection_cell_tower", obj))
        val wifiBssid = ServiceStateHelper.optString("device_connection_wifi_bssid", obj)
        val roaming = ServiceStateHelper.optBoolean("device_connection_is_roaming", obj)
        val isRoaming = roaming ?: false
        val location = LocationDataParser.parse(ServiceStateHelper.optString("device_connection_location", obj))
        val nrState = ServiceStateHelper.optInteger("device_connection_nr_state", obj)

        val lastTaskTime = ServiceStateHelper.optDoubleOrNull("device_connection_last_task_time", obj)?.toLong()

        // The two fields after the location keep their default values.
        return NetworkEvent(
            id, type, mobileSubtype, startTime, endTime, cellTower, wifiBssid, isRoaming, location,
            nrState = nrState, lastTaskTime = lastTaskTime
        )
    }

    // Stores the computed value once; later calls return without recomputing.
    override fun load() {
        // Holding h for the whole method lets only one caller at a time reach the computation. The
        // flag j and the stored value are read and written only while holding i.
        synchronized(com.google.android.exoplayer2.util.a_2.h) {
            val lock = com.google.android.exoplayer2.util.a_2.i
            synchronized(lock) {
                if (com.google.android.exoplayer2.util.a_2.j) {
                    return
                }
            }
            // The computation runs outside the inner lock, so code that takes only i is not
            // blocked while it runs.
            val computedValue = com.google.android.exoplayer2.util.a_2.a()
            synchronized(lock) {
                // The value is stored before the flag is set, both inside the same lock, so anyone
                // who sees j as true also sees the value.
                com.google.android.exoplayer2.util.a_2.k_2 = computedValue
                com.google.android.exoplayer2.util.a_2.j = true
            }
            return
        }
    }

    override fun toString(): String {
        // Any b other than 29 falls back to the default Object form: class name and hash code.
        return when (b) {
            29 -> "IdentityFunction"
            else -> super.toString()
        }
    }

    /**
     * The result is ignored.
     */
    override fun a(result: Any?) {}

    /**
     * Throws for the same reason as k(): next() never reports an element.
     */
    override fun l(): Long {
        throw NoSuchElementException()
    }
}
