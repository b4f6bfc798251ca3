/*
 * Gson-mapped settings section whose enabled flag switches error reporting on.
 */
package io.bravovia.error.models

import com.google.gson.annotations.SerializedName

internal data class ErrorCollectorConfig(
    @SerializedName("enabled")
    val enabled: Boolean? = null,
)
