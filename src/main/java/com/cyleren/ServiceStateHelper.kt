/*
 * Shared helpers and a base for reading network details from Android telephony state. The
 * companion holds conversions between JSON and value objects, hex encoding, mappings from radio
 * network type codes to generation enums, package and connectivity lookups, and the built-in
 * default AppConfig. The parse functions share one pattern: null, empty, blank or malformed JSON
 * text gives a null object, and a missing key gives a null field through the opt...OrNull helpers.
 * The abstract class implements ServiceStateParser and CellInfoParser; subclasses supply the
 * separator pair used by maskTrailingSegments and the per-entry hook used by
 * getRegisteredCellType, while readServiceStateParcel reads the data network type straight from a
 * serialized ServiceState.
 */
package com.cyleren

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.telephony.AccessNetworkConstants
import android.telephony.NetworkRegistrationInfo
import android.telephony.ServiceState
import android.telephony.TelephonyManager
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.Closeable
import java.io.IOException
import java.math.BigDecimal
import java.util.regex.Pattern

internal abstract class ServiceStateHelper: ServiceStateParser, CellInfoParser {
    companion object {
        /**
         * Being lateinit, reading this before it is assigned throws
         * UninitializedPropertyAccessException, so startup code must set it before any caller
         * reads it.
         */
        lateinit var application: Application
        /**
         * Created once, when the companion object is first initialised, and shared by every caller
         * through the class.
         */
        val sharedInstance = Registry()

        /**
         * Copies the elements in index order, reading each with getString, so an empty array gives
         * an empty list.
         */
        internal fun JSONArray.toStringList(): ArrayList<String> {
            val array = ArrayList<String>()
            for (index in 0 until this.length()) {
                array.add(this.getString(index))
            }
            return array
        }

        /**
         * Each element is passed to JSONArray.put as it stands, in list order; an empty list gives
         * an empty array.
         */
        internal fun List<*>.toJsonArray(): JSONArray {
            return JSONArray().apply { forEach { put(it) } }
        }

        /**
         * Uses the same snake_case keys that parseJobInput reads, so a JobResult written here can
         * be read back as a JobInput.
         */
        internal fun JobResult.toJsonObject() : JSONObject {
            return JSONObject().apply {
                put("id", this@toJsonObject.id)
                put("task_id", this@toJsonObject.taskId)
                put("task_name", this@toJsonObject.taskName)
                put("data_endpoint", this@toJsonObject.dataEndpoint)
                put("time_of_result", this@toJsonObject.timeOfResult)
                put("job_type", this@toJsonObject.jobType)
            }
        }

        /**
         * Stores the enum constant's name, or null when value is null, so a reader has to map the
         * string back with valueOf.
         */
        internal fun Bundle.putExecutionType(value: ExecutionType?){
            this.putString("EXECUTION_TYPE", value?.name)
        }

        /**
         * Works on a null receiver too; only IOException is swallowed, and any other exception
         * thrown by close still reaches the caller.
         */
        internal fun Closeable?.closeQuietly() {
            try {
                this?.close()
            } catch (e: IOException) {
                // The expression's value is discarded, so the IOException simply ends here with no
                // result or side effect.
                Thread.currentThread().name
            }
        }

        /**
         * A null value leaves any existing entry for the key untouched rather than removing it.
         */
        internal fun HashMap<String, Any>.putIfNotNull(key: String, value: Any?){
            if(value != null){
                this[key] = value
            }
        }

        /**
         * Null, empty and whitespace-only strings are all skipped, so " " is not written while " a
         * " is written as given.
         */
        internal  fun JSONObject.putIfNotBlank(key: String, value: String?){
            if(!value.isNullOrBlank()){
                this.put(key, value)
            }
        }

        /**
         * Returns true only when the active network is of mobile type and reports connected; a
         * Wi-Fi network, no active network or any thrown exception (for example a missing
         * permission) gives false.
         */
        internal fun isMobileConnected(application: Application): Boolean{
            return try {
                // The safe cast returns false from the whole function if the system service is
                // absent or of another type.
                val connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
                val networkInfo = connectivityManager.activeNetworkInfo
                networkInfo != null && networkInfo.type == ConnectivityManager.TYPE_MOBILE && networkInfo.isConnected
            } catch (exception: Exception) {
                exception.message
                false
            }
        }

        /**
         * Two characters make one byte, high nibble first: "1f" gives 1 shl 4 plus 15, which is
         * 31, and "ff" gives 255, stored as the byte -1.
         */
        internal fun String.hexToBytes(): ByteArray {
            // An odd length fails here with IllegalArgumentException before any conversion; a bad
            // character later fails the same way in hexDigitValue.
            require(length % 2 == 0) { "Unexpected hex string: $this" }

            val result = ByteArray(length / 2)
            for (i in result.indices) {
                val d1 = this[i * 2].hexDigitValue()
                val d2 = this[i * 2 + 1].hexDigitValue()
                // The sum is at most 255, so toByte keeps all eight bits and values from 128 up
                // become negative bytes.
                result[i] = (d1 shl 4).plus(d2).toByte()
            }
            return result
        }

        /**
         * Each byte becomes exactly two lowercase characters, so the result is twice the array's
         * length; an empty array gives an empty array.
         */
        internal fun ByteArray.bytesToHex(): CharArray {
            fun formatHexChars(byte: Byte): String {
                // %02x formats a negative Byte as its unsigned value, so -1 gives "ff" and 10
                // gives "0a"; substring keeps the first two characters.
                return String.format("%02x", byte).substring(0, 2)
            }
            return this.joinToString("", transform= ::formatHexChars).toCharArray()
        }

        /**
         * Only codes 0 to 15 are listed; anything else, such as 18 or a negative code, falls to
         * UNKNOWN. The buckets differ from toRadioNetworkType: EDGE here is TWO_G_P and HSPAP is
         * THREE_G_P.
         */
        internal fun Int.toNetworkGeneration(): NetworkGeneration {
            return when (this) {
                0 -> NetworkGeneration.UNKNOWN // NETWORK_TYPE_UNKNOWN
                1 -> NetworkGeneration.TWO_G // NETWORK_TYPE_GPRS
                2 -> NetworkGeneration.TWO_G_P // NETWORK_TYPE_EDGE
                3 -> NetworkGeneration.THREE_G // NETWORK_TYPE_UMTS
                4 -> NetworkGeneration.TWO_G // NETWORK_TYPE_CDMA
                5 -> NetworkGeneration.THREE_G // NETWORK_TYPE_EVDO_0
                6 -> NetworkGeneration.THREE_G // NETWORK_TYPE_EVDO_A
                7 -> NetworkGeneration.TWO_G // NETWORK_TYPE_1xRTT
                8 -> NetworkGeneration.THREE_G_P // NETWORK_TYPE_HSDPA
                9 -> NetworkGeneration.THREE_G_P // NETWORK_TYPE_HSUPA
                10 -> NetworkGeneration.THREE_G_P // NETWORK_TYPE_HSPA
                11 -> NetworkGeneration.TWO_G // NETWORK_TYPE_IDEN
                12 -> NetworkGeneration.THREE_G_P // NETWORK_TYPE_EVDO_B
                13 -> NetworkGeneration.FOUR_G // NETWORK_TYPE_LTE
                14 -> NetworkGeneration.THREE_G_P // NETWORK_TYPE_EHRPD
                15 -> NetworkGeneration.THREE_G_P // NETWORK_TYPE_HSPAP
                else -> NetworkGeneration.UNKNOWN
            }
        }

        /**
         * A key that exists with a non-numeric value gives NaN from optDouble, not null; only an
         * absent key gives null.
         */
        internal fun JSONObject.optDoubleOrNull(name: String): Double? {
            return if (has(name)) optDouble(name) else null
        }

        /**
         * Anything that is not a non-empty String, including numbers and null, is skipped, so only
         * text values are stored.
         */
        internal fun HashMap<String, Any?>.putIfNonEmptyString(key: String, value: Any?) {
            if (value is String && value.isNotEmpty()) {
                this[key] = value
            }
        }

        /**
         * Returns null for an absent key and for value types outside the four listed, so a Long
         * such as 3000000000 or a numeric string such as "1.5" gives null rather than a float.
         */
        internal fun JSONObject.optFloat(name: String): Float? {
            if (!has(name)) return null

            // get is safe here because has was checked first; the when picks a conversion by the
            // runtime type org.json stored.
            return when (val value = get(name)) {
                is Float -> value
                is Double -> value.toFloat()
                is Int -> value.toFloat()
                is BigDecimal -> value.toFloat()
                else -> null
            }
        }

        /**
         * A present key whose value can't be read as a number gives 0 from optInt, and a double
         * such as 2.7 is truncated to 2.
         */
        internal fun JSONObject.optInteger(name: String): Int? {
            return if (has(name)) optInt(name) else null
        }

        /**
         * A present key with an unusable value gives 0 from optLong rather than null.
         */
        internal fun JSONObject.optLongOrNull(name: String): Long? {
            return if (has(name)) optLong(name) else null
        }

        /**
         * A present key holding a number comes back as its text, because optString coerces the
         * value.
         */
        internal fun JSONObject.optStringOrNull(name: String): String? {
            return if (has(name)) optString(name) else null
        }

        /**
         * Accepts either case, so 'A' and 'a' both give 10; any other character throws
         * IllegalArgumentException.
         */
        internal fun Char.hexDigitValue(): Int {
            return when (this) {
                in '0'..'9' -> this - '0'
                in 'a'..'f' -> this - 'a' + 10
                in 'A'..'F' -> this - 'A' + 10
                else -> throw IllegalArgumentException("Unexpected hex digit: $this")
            }
        }

        internal fun combineHashInt(hash: Int, value: Int): Int {
            return androidx.media3.exoplayer.dash.f.a(hash, value, 31)
        }

        /**
         * Maps the radio code through toNetworkGeneration and picks the matching field; with the
         * default config, type 13 goes to FOUR_G and returns 50, while type 0 or any unknown code
         * returns 90.
         */
        internal fun BandwidthConfig.getBandwidthForType(type: Int): Int {
            return when (type.toNetworkGeneration()) {
                NetworkGeneration.FOUR_G -> fourG
                NetworkGeneration.THREE_G_P -> threeGP
                NetworkGeneration.THREE_G -> threeG
                NetworkGeneration.TWO_G_P -> twoGP
                NetworkGeneration.TWO_G -> twoG
                NetworkGeneration.UNKNOWN -> unknown
            }
        }

        internal fun combineHashString(hash: Int, value: String): Int {
            return androidx.datastore.preferences.protobuf.O.c(hash, 31, value)
        }

        /**
         * Takes the value first and the hash second, the reverse of combineHashInt and
         * combineHashString, and passes them on with 31 in hash-first order.
         */
        internal fun combineHashLong(value: Long, hash: Int): Int {
            return androidx.media3.exoplayer.dash.f.c(hash, 31, value)
        }

        /**
         * Returns -1 when the package lookup fails or the package has no ApplicationInfo;
         * otherwise the target SDK from the manifest.
         */
        internal fun getTargetSdkVersion(application: Application):Int {
            var targetSdkVersion = -1
            try {
                val packInfo = application.packageManager.getPackageInfo(application.packageName, 0)
                val applicationInfo = packInfo.applicationInfo
                if (applicationInfo != null) {
                    targetSdkVersion = applicationInfo.targetSdkVersion
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // The expression's value is unused, so a missing package just leaves the -1
                // default in place.
                application.packageName
            } catch (e: NullPointerException) { }
            return targetSdkVersion
        }

        /**
         * Adds before multiplying: with Java's Boolean hash codes, true and a starting hash of 0
         * give 1231 times 31, which is 38161.
         */
        internal fun combineHashBoolean(value: Boolean, hash: Int): Int{
            return ((value.hashCode() + hash) * 31)
        }

        /**
         * Returns -1 if the package manager is null, the package is not found, or a
         * NullPointerException is thrown along the way.
         */
        internal fun getVersionCode(context: Context): Long {
            return try {
                val versionName = context.packageManager?.getPackageInfo(context.packageName, 0)

                // From Android P the long version code is read, which includes the major part;
                // older releases only have the int versionCode, widened to Long.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    versionName?.longVersionCode ?: -1
                } else {
                    @Suppress("DEPRECATION")
                    versionName?.versionCode?.toLong() ?: -1
                }
            } catch (e: PackageManager.NameNotFoundException) {
                -1
            } catch (e: NullPointerException) {
                -1
            }
        }

        /**
         * Missing keys give null fields, so "{}" produces an object whose three fields are all
         * null rather than a null result.
         */
        internal fun String?.parseDisplayNetworkInfo(): DisplayNetworkInfo? {
            if (this.isNullOrEmpty()) return null
            // Whitespace-only text is rejected here so it never reaches the JSONObject
            // constructor.
            if (this.isBlank()) return null

            return try {
                val jsonObject = JSONObject(this)

                with(jsonObject) {
                    DisplayNetworkInfo(
                        networkType = optInteger("display_network_type_int"),
                        overrideNetworkType = optInteger("display_override_network_type_int"),
                        networkTypeUpdateTime = optLongOrNull("display_network_type_update_time")
                    )
                }
            } catch (e: JSONException) {
                null
            }
        }

        /**
         * Every field is read with optInteger, so a key present with non-numeric content becomes 0
         * while an absent key becomes null.
         */
        internal fun String?.parseCdmaCellInfo(): CdmaCellInfo? {
            if (this.isNullOrEmpty()) return null
            if (this.isBlank()) return null

            return try {
                val jsonObject = JSONObject(this)

                with(jsonObject) {
                    CdmaCellInfo(
                        bsid = optInteger("cdma_bsid"),
                        sysId = optInteger("cdma_sys_id"),
                        netId = optInteger("cdma_net_id"),
                        lat = optInteger("cdma_lat"),
                        lng = optInteger("cdma_lng"),
                        asu = optInteger("cdma_asu"),
                        dbm = optInteger("cdma_dbm"),
                        ecio = optInteger("cdma_ecio"),
                        level = optInteger("cdma_level"),
                        evdoDbm = optInteger("cdma_evdo_dbm"),
                        evdoEcio = optInteger("cdma_evdo_ecio"),
                        evdoLevel = optInteger("cdma_evdo_level"),
                        evdoSnr = optInteger("cdma_evdo_snr")
                    )
                }
            } catch (e: JSONException) {
                null
            }
        }

        /**
         * id, task_id and task_name are required: getLong and getString throw JSONException here,
         * and unlike the parse extensions this function does not catch it. Missing data_endpoint
         * or job_type become "", and missing time_of_result becomes 0.
         */
        internal fun parseJobInput(jobRunJson: JSONObject): JobInput {
            return JobInput(
                id = jobRunJson.getLong("id"),
                taskId = jobRunJson.getLong("task_id"),
                taskName = jobRunJson.getString("task_name"),
                dataEndpoint = jobRunJson.optString("data_endpoint", ""),
                timeOfResult = jobRunJson.optLong("time_of_result"),
                jobType = jobRunJson.optString("job_type", ""),
            )
        }

        /**
         * Keys absent from the JSON become null fields; the whole result is null only for null,
         * blank or malformed text.
         */
        internal fun String?.parsePublicIpInfo(): PublicIpInfo? {
            if (this.isNullOrEmpty()) return null
            if (this.isBlank()) return null

            return try {
                val jsonObject = JSONObject(this)

                with(jsonObject) {
                    PublicIpInfo(
                        lastPublicIp = optStringOrNull("last_public_ip"),
                        lastPublicIpTimestamp = optLongOrNull("last_public_ip_timestamp"),
                        ipv6List = optStringOrNull("last_public_ips")
                    )
                }
            } catch (e: JSONException) {
                null
            }
        }

        /**
         * esim_is_enabled goes through optBooleanOrNull, so a present key that is not a boolean
         * gives false rather than null.
         */
        internal fun String?.parseEsimInfo(): EsimInfo? {
            if (this.isNullOrEmpty()) return null
            if (this.isBlank()) return null

            return try {
                val jsonObject = JSONObject(this)

                with(jsonObject) {
                    EsimInfo(
                        esimSupport = optBooleanOrNull("esim_is_enabled"),
                        esimOsVersion = optStringOrNull("esim_os_version"),
                        esimCardId = optInteger("esim_card_id_for_default_euicc")
                    )
                }
            } catch (e: JSONException) {
                null
            }
        }

        /**
         * Cell identity keys carry the wcdma_ prefix and signal keys the cs_wcdma_ prefix; each
         * missing key becomes a null field.
         */
        internal fun String?.parseWcdmaCellInfo(): WcdmaCellInfo? {
            if (this.isNullOrEmpty()) return null
            if (this.isBlank()) return null

            return try {
                val jsonObject = JSONObject(this)

                with(jsonObject) {
                    WcdmaCellInfo(
                        cellId = optInteger("wcdma_cid"),
                        locationAreaCode = optInteger("wcdma_lac"),
                        mobileCountryCode = optInteger("wcdma_mcc"),
                        mobileNetworkCode = optInteger("wcdma_mnc"),
                        primaryScramblingCode = optInteger("wcdma_psc"),
                        arfcn = optInteger("wcdma_uarfcn"),
                        asu = optInteger("cs_wcdma_asu"),
                        dbm = optInteger("cs_wcdma_dbm"),
                        level = optInteger("cs_wcdma_level"),
                    )
                }
            } catch (e: JSONException) {
                null
            }
        }

        /**
         * result_code is mandatory: a missing or non-numeric value makes getInt throw, which the
         * catch turns into a null result. jobId is read from "priority", defaulting to 100 when
         * that key is absent or not numeric.
         */
        internal fun parseIntentResult(jobResult: String?): IntentResult? {
            if (jobResult.isNullOrEmpty()) return null
            if (jobResult.isBlank()) return null

            return try {
                val jsonObject = JSONObject(jobResult)

                with(jsonObject) {
                    IntentResult(
                        jobId = optInt("priority", 100),
                        resultCode = getInt("result_code"),
                        androidIntentUri = optStringOrNull("android_intent_uri"),
                    )
                }
            } catch (e: JSONException) {
                null
            }
        }

        /**
         * Each of the thirteen fields is read independently with optInteger, so a partial object
         * still parses, with nulls where keys are missing.
         */
        internal fun String?.parseLteCellInfo(): LteCellInfo? {
            if (this.isNullOrEmpty()) return null
            if (this.isBlank()) return null

            return try {
                val jsonObject = JSONObject(this)
                with(jsonObject) {
                    LteCellInfo(
                        lteCi = optInteger("lte_ci"),
                        ltePci = optInteger("lte_pci"),
                        lteTac = optInteger("lte_tac"),
                        lteMnc = optInteger("lte_mnc"),
                        lteMcc = optInteger("lte_mcc"),
                        lteEarfcn = optInteger("lte_earfcn"),
                        lteAsu = optInteger("lte_asu"),
                        lteDbm = optInteger("lte_dbm"),
                        lteLevel = optInteger("lte_level"),
                        lteRsrq = optInteger("lte_rsrq"),
                        lteRssnr = optInteger("lte_rssnr"),
                        lteTimingAdvance = optInteger("lte_timing_advance"),
                        lteConnectionStatus = optInteger("lte_cell_info_connection_status")
                    )
                }
            } catch (e: JSONException) {
                null
            }
        }

        /**
         * The generation name must match an enum constant exactly, including case; an absent key
         * or an unrecognised name such as "lte" gives UNKNOWN.
         */
        internal fun String?.parseCellTowerInfo(): CellTowerInfo? {
            if (this.isNullOrEmpty()) return null
            if (this.isBlank()) return null

            return try {
                val jsonObject = JSONObject(this)

                with(jsonObject) {
                    // optString is evaluated inside the lambda once per enum constant checked,
                    // until a match is found.
                    CellTowerInfo(
                        cellTowerNetworkGeneration = CellNetworkGeneration.values()
                            .firstOrNull { it.name == optString("cell_tower_network_generation", "UNKNOWN") }
                            ?: CellNetworkGeneration.UNKNOWN,
                        cellTowerMcc = optStringOrNull("cell_tower_mcc"),
                        cellTowerMnc = optStringOrNull("cell_tower_mnc"),
                        cellTowerLac = optInteger("cell_tower_lac"),
                        cellTowerPci = optInteger("cell_tower_pci"),
                        cellTowerCid = optLongOrNull("cell_tower_cid"),
                        cellTowerBandwidthKhz = optInteger("cell_tower_bandwidth"),
                        cellTowerArfcn = optInteger("cell_tower_rfcn")
                    )
                }
            } catch (e: JSONException) {
                null
            }
        }

        /**
         * The keys are upper-case byte counts; each one missing from the JSON becomes a null
         * field.
         */
        internal fun String?.parseDeviceStorageInfo(): DeviceStorageInfo? {
            if (this.isNullOrEmpty()) return null
            if (this.isBlank()) return null

            return try {
                val jsonObject = JSONObject(this)

                with(jsonObject) {
                    DeviceStorageInfo(
                        storageFree = optLongOrNull("DEVICE_STORAGE_FREE_BYTES"),
                        storageUsed = optLongOrNull("DEVICE_STORAGE_USED_BYTES"),
                        ramFree = optLongOrNull("DEVICE_RAM_FREE_BYTES"),
                        ramUsed = optLongOrNull("DEVICE_RAM_USED_BYTES"),
                    )
                }
            } catch (e: JSONException) {
                null
            }
        }

        /**
         * Unlike toNetworkGeneration, this maps through the TelephonyManager constants, places
         * HSPAP alone in THREE_POINT5_G, groups EDGE with TWO_G, and gives IWLAN its own value;
         * anything unlisted, such as NR, becomes UNKNOWN.
         */
        internal fun Int.toRadioNetworkType(): RadioNetworkType {
            return when (this) {
                TelephonyManager.NETWORK_TYPE_UNKNOWN -> RadioNetworkType.UNKNOWN
                TelephonyManager.NETWORK_TYPE_IWLAN -> RadioNetworkType.IWLAN
                TelephonyManager.NETWORK_TYPE_GPRS -> RadioNetworkType.TWO_G
                TelephonyManager.NETWORK_TYPE_EDGE -> RadioNetworkType.TWO_G
                TelephonyManager.NETWORK_TYPE_CDMA -> RadioNetworkType.TWO_G
                TelephonyManager.NETWORK_TYPE_1xRTT -> RadioNetworkType.TWO_G
                TelephonyManager.NETWORK_TYPE_EVDO_0 -> RadioNetworkType.THREE_G
                TelephonyManager.NETWORK_TYPE_EVDO_A -> RadioNetworkType.THREE_G
                TelephonyManager.NETWORK_TYPE_HSDPA -> RadioNetworkType.THREE_G
                TelephonyManager.NETWORK_TYPE_HSUPA -> RadioNetworkType.THREE_G
                TelephonyManager.NETWORK_TYPE_HSPA -> RadioNetworkType.THREE_G
                TelephonyManager.NETWORK_TYPE_UMTS -> RadioNetworkType.THREE_G
                TelephonyManager.NETWORK_TYPE_EHRPD -> RadioNetworkType.THREE_G
                TelephonyManager.NETWORK_TYPE_EVDO_B -> RadioNetworkType.THREE_G
                TelephonyManager.NETWORK_TYPE_HSPAP -> RadioNetworkType.THREE_POINT5_G
                TelephonyManager.NETWORK_TYPE_IDEN -> RadioNetworkType.TWO_G
                TelephonyManager.NETWORK_TYPE_LTE -> RadioNetworkType.FOUR_G
                else -> RadioNetworkType.UNKNOWN
            }
        }

        /**
         * Builds a fresh AppConfig from literals and shared default constants on every call, so
         * callers can't change each other's copy of the nested objects built here.
         */
        internal fun createDefaultConfig(): AppConfig {
            val logConfig = LogConfig(
                Constants.LOG_LIMIT,
                "MLVisLogs",
                "warning",
                "https://logs.example/v2/upload.php",
                false,
                10
            )
            // The first argument is a regular expression that captures the text after "nrState="
            // up to the next non-word character; the rest are passed by position, so their order
            // has to match GeoTruthTimer's constructor.
            val globalSettings = GeoTruthTimer(
                "(?<=nrState=)(.*?)(?=\\W)",
                true,
                "https://api64.ipify.org?format=txt",
                500,
                400,
                1,
                3600000L,
                604800000L,
                true,
                false,
                false,
                0,
                false,
                false,
                false,
                false,
                1,
                true,
                0
            )

            val timeout = TimeoutConfig(
                600000L,
                30L,
                10000L,
                2000L,
                10000L,
                2000L,
                1,
                300L,
                false,
                10000L,
                5L,
                0,
                -1
            )

            val steeringConfig = ServerSelection2(
                listOf(ThroughputServerSet.SERVER_A, ThroughputServerSet.SERVER_B),
                true,
                0
            )

            // foreignNetworkBandwidthForLtp is the BandwidthConfig that getBandwidthForType reads
            // from, giving 415 for both 2G buckets and 50 for FOUR_G.
            val speedtestConfig = TestSettings(
                latencyTimeout = 5000,
                latencyPacketCount = 10000,
                uploadPacketTimeout = 5000,
                downloadPacketTimeout = 5000,
                uploadLoadedCount = 4,
                uploadLoadedDelay = 0L,
                uploadLoadedTimeout = 5000,
                uploadLoadedSleep = 30L,
                defaultUploadCount = 5,
                defaultUploadSize = 20000,
                defaultDownloadSize = 3000,
                defaultDownloadDelay = 50L,
                downloadLoadedTimeout = 5000,
                downloadLoadedSleep = 10000,
                downloadLoadedCount = 4,
                downloadLoadedDelay = 0L,
                uploadTimeout = 5000,
                uploadPadding = 30L,
                downloadEndpoint = 0,
                canaryDownload = 1024,
                canaryUpload = 0,
                uploadFileSize = 1024,

                foreignNetworkBandwidthForLtp = BandwidthConfig(
                    unknown = 90,
                    twoG = 415,
                    twoGP = 415,
                    threeG = 95,
                    threeGP = 80,
                    fourG = 50,
                    taskDeactivationThresholdMethodForLtp = "max_latency_threshold",
                    mlabServers = listOf(
                        TraceServers.SERVER_A, TraceServers.SERVER_B, TraceServers.SERVER_C
                    ),
                    measurementLabDownloadServers = listOf(
                        DownloadServers.SERVER_A, DownloadServers.SERVER_B
                    ),
                    measurementLabUploadServers = listOf(
                        UploadServers.SERVER_A,
                        UploadServers.SERVER_B,
                        UploadServers.SERVER_C,
                        UploadServers.SERVER_D,
                        UploadServers.SERVER_E
                    )
                )
            )


            // The two pattern strings are regular expressions: one captures a JSON object assigned
            // to a player response variable, the other captures the name and value of each hidden
            // input field.
            val videoSettings = VideoTestConfig(
                testDurationMS = 4_000,
                playbackDurationMS = 4_000,
                preBufferTimeoutMS = 30_000,
                networkDownloadTimeoutMS = 15_000,
                networkUploadTimeoutMS = 30_000,
                androidCoroutineDelayMS = 0,
                bandwidthByteRateIntervalMS = 30_000,
                exoPlayerPollingDelayMS = 30_000,
                startPollingDelay = 30_000,
                streamProbes = listOf(StreamProbe.PROBE_A, StreamProbe.PROBE_B),
                youtubeDefaultPollingDelay = 0,
                youtubeWatchUrlTemplate = "https://www.youtube.com/get_video_info?html5=1&c=TVHTML5&cver=7.20201028&video_id=%s",
                hasInterpolatedYoutubeUrl = false,
                netConstraintMax = 3,
                youtubeClientConfig = YoutubeClientConfig(
                    apiUrlTemplate = "https://www.youtube.com/youtubei/v1/player",
                    apiKey = "",
                    clientName = "WEB",
                    clientVersion = "2.20200720.00.02",
                    browserUserAgent = "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.120 Mobile Safari/537.36"
                ),
                youtubeConsentUrl = "https://consent.youtube.com/s",
                playerResponsePattern = "var\\s+ytInitialPlayerResponse\\s*=\\s*(\\{.*\\});(\\s*var\\s+meta\\s*=|</script>)",
                playerLoginFormPattern = "<input type=\"hidden\"\\sname=\"(\\w+)\"\\svalue=\"([^\"]*)\">",
                bandwidthThrottlingConstants = ThroughputConfig(
                    adaLedbatHighbandwidthdrop = 10_000,
                    adaLedbatHighclsthresh = 25_000,
                    adaLedbatHighcwthresh = 25_000,
                    adaLedbatHighcwupfactor = 0.7f,
                    adaLedbatLowhigbandwidthdrop = 10_000_000L,
                    adaLedbatLowhigbandwidthdropthresh = 2_000,
                    adaLedbatLowhighalpha = 0,
                    adaLedbatLowhighalpha2 = 3_900_000L,
                    adaLedbatLowhighbandwidthConstant1 = 160_000L,
                    adaLedbatLowhighbandwidthConstant2 = 1_300_000L,
                    adaLedbatLowhighbandwidthConstant3 = 1_500_000L,
                    adaLedbatLowhighsstypthresh = 5_000_000L,
                    adaLedbatLowhighssthresh = 5_000_000L,
                    adaLedbatHighssthresh = 5_000_000L,
                    adaHighFriendcwthresh = 10_000_000L,
                    adaHighFriendcwupfactor = 3_000L,
                    adaLowFriendcwupfactor = 0L,
                    adaLowHighClstTypFactor = 58_000L,
                    isLowHigh = false,
                    upfactorepsilon = 0.97f,
                    scaleFactor = 1.03f
                ),
                bandwidthRecordBasePath = "https://video-manifest.example/",
                streamType = "exoplayer",
                predictedBandwidthPollingDelay = 30L
            )

            // retryCounts starts empty, so any retry logic driven by that list has no entries to
            // work from by default.
            val defaultRetryConfig = RetryConfig(
                retryCounts = emptyList(),
                retryDelayOffset = 30,
                backoffExponent = 3,
                baseDelay = 100L,
                maxBackoffDelay = 1_000L
            )

            // Wraps an empty JSONObject, so every lookup through this config starts with no keys
            // present.
            val jsonConfig = JsonConfig(JSONObject())

            val defaultLatencyConfig = LatencyConfig(
                connectTimeout = 0L,
                readTimeout = 0L,
                writeTimeout = 500L
            )

            val testSuite = TestSuite(
                downloads = arrayListOf(TestDefaults.DEFAULT_TEST_SIZE.let { size ->
                    DownloadTest(
                        "https://downloads.example/download/testfile",
                        25000L,
                        0L,
                        size,
                        -1
                    )
                }),
                uploads = arrayListOf(TestDefaults.DEFAULT_TEST_SIZE.let { size ->
                    UploadTest(
                        "https://uploads.example/uploadfile",
                        "PUT",
                        25000L,
                        0,
                        0L,
                        2L,
                        false,
                        false,
                        false,
                        false,
                        size,
                        -1
                    )
                })
            )

            val pingConfig = PingConfig(
                serverList = arrayListOf(),
                pingTestSize = 1,
                pingTestLimit = 20,
                pingTestTimeout = 10_000,
                pingTestTtl = 20,
                pingTestServer = "ping.example"
            )

            val icmpConfig = IcmpConfig(
                server = "www.google.com",
                serverList = TestDefaults.ICMP_TEST_SERVERS,
                serverCount = 5,
                icmpTestTimeout = 10_000,
                icmpTestDataSize = 56,
                icmpTestDelay = 1000,
                serverListUrl = "",
                ipv6Enabled = false,
                tcPoolSize = 200,
                tcConnectPort = 5000,
                tcConnectTimeout = 30,
                tcServerListCacheDuration = 60_000,
                tcServerLimit = 3,
                tcServerListCacheTime = 0,
                defaultLocalBindIp = "255.255.255.255",
                defaultLocalPort = "/128",
                pingBindIpMode = 1,
                tcBindIpMode = 1,
                tcEnabled = false,
                tcDefaultPortEnabled = false,
                tcCustomServerFirst = false,
                tcServerListLoaded = false
            )

            val timingConfig = TimingConfig(
                coreExecutionTimeout = 0L,
                androidJobScheduleTimeout = 0L,
                reportConstraint = 10_000L
            )

            val coreConfig = CoreConfig(
                securityDatabaseReadWriteTimeoutMs = 0L,
                securityDatabaseOpenTimeoutMs = 0L,
                serverSource = DefaultConfigs.SERVER_SOURCE,
            )

            val connectionConfig = ConnectionConfig(
                isConnectionFailure = false,
                fallbackSwitchTimeoutMs = 600_000L,
                fallbackThresholdMax = 10,
                adaptiveTref = -1,
                tref = -1,
            )

            val platformConfig = PlatformConfig(
                cellTowerSources = Defaults.PLATFORM_LIST,
            )

            // Analytics starts out configured with null.
            val analyticsConfig = AnalyticsConfig(null)

            val listConfig = ListConfig(
                listConfig = DefaultLists.LIST_CONFIG,
            )

            // Every sub-configuration built above is passed by name, so reordering the local
            // values above does not change the result.
            return AppConfig(
                globalSettings = globalSettings,
                timeout = timeout,
                steeringConfig = steeringConfig,
                speedTestSettings = speedtestConfig,
                videoSettings = videoSettings,
                jsonConfig = jsonConfig,
                defaultRetryConfig = defaultRetryConfig,
                defaultLatencyConfig = defaultLatencyConfig,
                standardTestSuite = testSuite,
                pingConfig = pingConfig,
                icmpConfig = icmpConfig,
                timingConfig = timingConfig,
                coreConfig = coreConfig,
                connectionConfig = connectionConfig,
                platformConfig = platformConfig,
                analyticsConfig = analyticsConfig,
                logConfig = logConfig,
                listConfig = listConfig,
            )
        }

        /**
         * A present key whose value is not a boolean or the strings "true" or "false" gives false
         * from optBoolean, not null.
         */
        internal fun JSONObject.optBooleanOrNull(name: String): Boolean? {
            return if (has(name)) optBoolean(name) else null
        }

        /**
         * Nested Bundles are rendered recursively, so a bundle with a=1 and b holding c=x becomes
         * "{a:1,b:{c:x}}"; an empty bundle gives "{}".
         */
        internal fun bundleToString(bundle: Bundle): String = buildString {
            append("{")
            var first = true
            // The first flag puts a comma before every key but the first; the key order follows
            // keySet iteration.
            bundle.keySet().forEach { key ->
                if (!first) append(',') else first = false
                // Non-Bundle values go through StringBuilder.append, which uses toString and
                // writes "null" for a null value.
                when (val value = bundle.get(key)) {
                    is Bundle -> append(key).append(':').append(bundleToString(value))
                    else -> append(key).append(':').append(value)
                }
            }
            append("}")
        }
    }

    // Keeps all but the last two segments and replaces those with "x"
    fun maskTrailingSegments(value: String?): String? {
        // Null and empty input come back unchanged.
        if (value.isNullOrEmpty()) return value

        // The pattern is recompiled on every call. Pattern.split drops trailing empty strings, so
        // with a dot separator "a.b." splits to two parts and comes back as "x.x", losing the
        // trailing separator.
        val parts = Pattern.compile(getSeparatorPattern()).split(value)
        val builder = StringBuilder()
        val maskFrom = parts.size - 2
        for (index in parts.indices) {
            if (index < maskFrom) {
                builder.append(parts[index])
            } else {
                builder.append("x")
            }
            // Rejoins with getSeparator rather than the text the pattern matched, so the two
            // abstract methods must describe the same separator for the output to keep the input's
            // form.
            if (index < parts.size - 1) {
                builder.append(getSeparator())
            }
        }
        return builder.toString()
    }

    /**
     * Called by getRegisteredCellType with the first WWAN entry that covers the packet-switched
     * domain; returning null or throwing both make that method return null.
     */
    abstract fun getNetworkRegistrationValue(info: NetworkRegistrationInfo): Int?

    abstract fun getSeparator(): String

    /**
     * Must be a regular expression for Pattern.compile; a literal separator containing regex
     * metacharacters, such as ".", has to be escaped.
     */
    abstract fun getSeparatorPattern(): String

    /**
     * Returns null for a null state, when no entry matches, or when the hook throws.
     */
    override fun ServiceState?.getRegisteredCellType(): Int? {
        var networkType: Int? = null
        if (this == null) return null

        for (info in networkRegistrationInfoList) {
            // The domain is a bit mask, so an entry registered for both circuit- and
            // packet-switched service also matches.
            val foundRegType = info.transportType == AccessNetworkConstants.TRANSPORT_TYPE_WWAN &&
                    (info.domain and NetworkRegistrationInfo.DOMAIN_PS) != 0

            if (!foundRegType) continue

            try {
                // The hook's exception is swallowed, leaving networkType null.
                networkType = getNetworkRegistrationValue(info)
            } catch (exception: Exception) {
                exception.localizedMessage
            }
            // The loop stops at the first matching entry even when the hook failed, so later
            // matching entries are never tried.
            break
        }
        return networkType
    }

    /**
     * Recovers the data network type by serializing the ServiceState and reading its fields back
     * in order; any exception along the way gives null.
     */
    override fun ServiceState?.readServiceStateParcel(): Int? {
        if (this == null) return null

        var mDataNetworkType: Int? = null
        // The parcel comes from the shared pool and goes back in the finally block, so nothing
        // here may touch it after recycle.
        val parcel = Parcel.obtain()
        try {
            // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE; the reads below assume the field
            // layout that this platform's writeToParcel produces.
            writeToParcel(parcel, 1)
            parcel.setDataPosition(0)
            // Skip the fields written before the registration info list
            parcel.readInt()
            // Each read only advances the position; their types and count must match the writer
            // exactly, or every later read, including the network type, lands on the wrong bytes.
            parcel.readInt()
            parcel.readString()
            parcel.readString()
            parcel.readString()
            parcel.readInt()
            parcel.readInt()
            parcel.readInt()
            parcel.readInt()
            parcel.readInt()
            parcel.readInt()
            parcel.readInt()
            parcel.readInt()
            parcel.readInt()
            parcel.readInt()

            val regCountInfo = networkRegistrationInfoList
            // Locks on the list object while readList appends the parcelled entries into it.
            synchronized(regCountInfo) {
                parcel.readList(regCountInfo, NetworkRegistrationInfo::class.java.classLoader)
            }

            parcel.readInt()
            parcel.createIntArray()
            // Assigned before the trailing reads, so a failure in those reads still leaves this
            // value to be returned.
            mDataNetworkType = parcel.readInt()
            parcel.readString()
            parcel.readString()
            com.google.android.material.snackbar.j.r(parcel)
            com.google.android.material.snackbar.j.r(parcel)
        } catch (exception: Exception) {
            // Any read or write error is reported only by this print, and the result stays at
            // whatever was assigned before the failure.
            println("Error unit test")
        } finally {
            parcel.recycle()
        }
        // Null when the state is null or the failure came before the data network type was read.
        return mDataNetworkType
    }
}
