/*
 * Ping settings mapped by Gson, namely an enabled switch, an interval and a location requirement;
 * absent keys leave fields null.
 */
package io.bravovia.ping.models

import com.google.gson.annotations.SerializedName

internal data class PingConfig(
  @SerializedName("enabled")
  val enabled: Boolean? = null,
  @SerializedName("interval")
  val interval: Long? = null,
  @SerializedName("requireLocation")
  val requireLocation: Boolean? = null
)
