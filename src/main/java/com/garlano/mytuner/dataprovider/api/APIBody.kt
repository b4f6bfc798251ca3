/*
 * Holds the data classes that Gson turns into JSON request bodies for the API. Each class only
 * carries values, and @SerializedName sets the JSON key for each property, so renaming a Kotlin
 * property leaves the sent key unchanged while editing an annotation changes it. Every body
 * includes app_codename.
 */
package com.garlano.mytuner.dataprovider.api

import com.google.gson.annotations.SerializedName

/**
 * A Kotlin object used only as a namespace, so callers write APIBody.HomeBody and so on.
 */
object APIBody {

    /**
     * Device details, with the serial number, locale, country code and app version left nullable;
     * hwModel is sent under the hardware_model key.
     */
    data class RegisterDeviceBody(
        @SerializedName("serial_number")
        val serialNumber: String?,
        @SerializedName("device_type")
        val deviceType: String,
        @SerializedName("os_version")
        val osVersion: String,
        @SerializedName("locale")
        val locale: String?,
        @SerializedName("hardware_model")
        val hwModel: String,
        @SerializedName("screen_width")
        val screenWidth: Int,
        @SerializedName("screen_height")
        val screenHeight: Int,
        @SerializedName("country_code")
        val countryCode: String?,
        @SerializedName("app_codename")
        val appCodename: String,
        @SerializedName("app_version")
        val appVersion: String?
    )

    /**
     * Every field here is non-null, so a caller must have all six values, including both tokens,
     * before building it.
     */
    data class HomeBody(
        @SerializedName("app_codename")
        val appCodename: String,
        @SerializedName("country_code")
        val countryCode: String,
        @SerializedName("locale")
        val locale: String,
        @SerializedName("user_token")
        val userToken: String,
        @SerializedName("device_token")
        val deviceToken: String,
        @SerializedName("top_type")
        val topType: String
    )

    data class SearchBody(
        @SerializedName("app_codename")
        val appCodename: String,
        @SerializedName("search_terms")
        val searchTerms: String,
        @SerializedName("country_code")
        val countryCode: String,
        @SerializedName("locale")
        val locale: String,
        @SerializedName("device_token")
        val deviceToken: String,
        @SerializedName("user_token")
        val userToken: String
    )

    /**
     * The property names differ from the keys: clickedPosition goes out as clicked_result_number
     * and objectId as clicked_object_id.
     */
    data class SearchFeedbackBody(
        @SerializedName("app_codename")
        val appCodename: String,
        @SerializedName("search_uuid")
        val searchUuid: String,
        @SerializedName("clicked_result_number")
        val clickedPosition: Int,
        @SerializedName("clicked_object_type")
        val clickedObjectType: String,
        @SerializedName("clicked_object_id")
        val objectId: Long
    )

    /**
     * pushToken has a default, so a caller can build this body with only the device token and the
     * Firebase token.
     */
    data class RegisterPushTokenBody(
        @SerializedName("app_codename")
        val appCodename: String,
        @SerializedName("device_token")
        val deviceToken: String,
        @SerializedName("push_token")
        val pushToken: String = "",
        @SerializedName("firebase_push_token")
        val firebasePushToken: String?
    )

    /**
     * Each stats list is nullable. Each map in a list becomes one JSON object whose keys come from
     * the map, and whose values Gson writes by their runtime types.
     */
    data class SyncStatsBody(
        @SerializedName("app_codename")
        val appCodename: String,
        @SerializedName("app_version")
        val appVersion: String,
        @SerializedName("device_token")
        val deviceToken: String,
        @SerializedName("user_token")
        val userToken: String?,
        @SerializedName("plays")
        val playbackStats: List<HashMap<String, Any>>?,
        @SerializedName("songs")
        val songStats: List<HashMap<String, Any>>?,
        @SerializedName("app_usage")
        val usageStats: List<HashMap<String, Any>>?,
        @SerializedName("podcasts")
        val podcastStats: List<HashMap<String, Any>>?,
        @SerializedName("volume_changes")
        val volumeChangeStats: List<HashMap<String, Any>>?
    )

}
