/*
 * Gson model pairing a partner id with its extras payload.
 */
package io.bravovia.api.models

import com.google.gson.annotations.SerializedName
import io.bravovia.models.Extras

internal data class Partner(
    @SerializedName("extras") val extras: Extras,
    @SerializedName("id") val id: String
)
