/*
 * Gson envelope for API replies; absent fields stay null, and success defaults to false.
 */
package io.bravovia.api.models

import com.google.gson.annotations.SerializedName

internal data class Response2<out T>(
    @SerializedName("error") val error: Any? = null,
    @SerializedName("result") val result: T? = null,
    @SerializedName("success") val success: Boolean = false
)
