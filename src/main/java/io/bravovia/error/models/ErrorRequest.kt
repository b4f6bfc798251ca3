/*
 * Error report payload that Gson maps to the listed JSON keys; only asset is nullable, so a report
 * can still be built when no asset key is available.
 */
package io.bravovia.error.models

import com.google.gson.annotations.SerializedName
import io.bravovia.models.AdapterModel
import io.bravovia.models.ClientModel
import io.bravovia.models.DeviceModel

internal data class ErrorRequest(
    @SerializedName("adapter")
    val adapter: AdapterModel,
    @SerializedName("asset")
    val asset: String?,
    @SerializedName("client")
    val client: ClientModel,
    @SerializedName("device")
    val device: DeviceModel,
    @SerializedName("stackTrace")
    val stackTrace: String,
    @SerializedName("version")
    val version: String
)
