package com.tordato.countryradios.screens.regions.detail

import com.google.gson.JsonElement
import com.google.gson.JsonObject

object JsonFieldReader {

    /**
     * The field's value, or null when the field is absent or JSON null.
     */
    @JvmStatic
    fun read(json: JsonObject, field: String): JsonElement? {
        val value = json.get(field)
        return if (value == null || value.isJsonNull) null else value
    }

    /**
     * A synchronized lazy value: initializer runs once, on first access.
     */
    @JvmStatic
    fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

    @JvmStatic
    fun <T> x(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

    @JvmStatic
    fun <T> createLazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

    @JvmStatic
    fun <T> lazyValue(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)
}
