/*
 * Turns the consent popup's remote-config JSON into a CmpPopupConfig, reading each field
 * separately so that a bad field resets only itself.
 */
package com.criteo.publisher.util

import com.tordato.countryradios.remoteconfig.cmppopup.CmpPopupConfig
import org.json.JSONException
import org.json.JSONObject

/**
 * Missing or unreadable values fall back to defaults; negative values are raised to 0.
 */
@Throws(JSONException::class)
fun parseCmpPopupConfig(json: String): CmpPopupConfig {
  val jsonObject = JSONObject(json)
  val firstLaunchMinutes = runCatching {
    jsonObject.getLong("first_launch_minutes").coerceAtLeast(0L)
  }.getOrDefault(0L)
  val timeSinceLastPopupMinutes = runCatching {
    // A missing or unreadable key gives 10080, but a negative value that is present becomes 0.
    jsonObject.getInt("time_since_last_popup_minutes").coerceAtLeast(0)
  }.getOrDefault(10080)
  return CmpPopupConfig(firstLaunchMinutes, timeSinceLastPopupMinutes)
}
