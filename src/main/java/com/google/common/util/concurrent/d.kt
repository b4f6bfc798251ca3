/*
 * Collects unrelated top-level helpers that JvmName and JvmMultifileClass place in the facade
 * class d. They cover JSON parsing into location and frequency-cap settings, reflection
 * type-argument and type-parameter handling, serial descriptor building, stream copying, an HTTP
 * request for a DRM callback with manual redirects, and theme, bundle, preferences and
 * navigator-name lookups. Most are independent: r relies on g for copying, t and u build on s, i
 * delegates to o, and d recurses on itself. The only shared state touched is the name map behind
 * l, filled lazily on first lookup.
 */
@file:JvmName("d")
@file:JvmMultifileClass

package com.google.common.util.concurrent

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import androidx.activity.result.ActivityResult
import androidx.annotation.AttrRes
import androidx.media3.common.util.A
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.drm.MediaDrmCallbackException
import androidx.navigation.T
import com.garlano.coreprovider.ads.domain.CapPeriod
import com.garlano.coreprovider.ads.domain.RemoteFrequencyCap
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.db.objects.VolumeRecord
import com.tordato.countryradios.screens.regions.detail.JsonFieldReader
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import com.cyleren.NetworkTaskHolder
import de.pellatec.truth.LocationConfig
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Collections
import java.util.Locale
import kotlin.reflect.jvm.internal.impl.descriptors.V
import org.json.JSONException
import org.json.JSONObject

// Throws the error for a null argument of a type checker callback.
fun a(argumentIndex: Int) {
    // Several indexes share a parameter name, so one name can belong to more than one method; for
    // example, index 4 reads as parameter b of assertEqualTypeConstructors.
    val parameterName =
        when (argumentIndex) {
            1, 4 -> "b"
            2, 7 -> "typeCheckingProcedure"
            5, 10 -> "subtype"
            6, 11 -> "supertype"
            8 -> "type"
            9 -> "typeProjection"
            else -> "a"
        }
    // Indexes 1 and 2 fall to assertEqualTypes through the else branch, while index 3 pairs
    // parameter a with assertEqualTypeConstructors.
    val methodName =
        when (argumentIndex) {
            3, 4 -> "assertEqualTypeConstructors"
            5, 6, 7 -> "assertSubtype"
            8, 9 -> "capture"
            10, 11 -> "noCorrespondingSupertype"
            else -> "assertEqualTypes"
        }
    val format = String.format(
        "Argument for @NotNull parameter '%s' of %s.%s must not be null",
        parameterName,
        "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckerProcedureCallbacksImpl",
        methodName
    )
    val illegalArgumentException = IllegalArgumentException(format)
    // Every index, including ones outside 1..11, ends in this throw, so the function never returns
    // normally.
    throw illegalArgumentException
}

/**
 * Parses a JSON string into a LocationConfig, returning null when the top level is not an object.
 * Parse errors are not caught here, so Gson's exception propagates to the caller.
 */
fun b(json: String): LocationConfig? {
    val jsonElement = JsonParser.parseString(json)
    // Null, JSON null, arrays and primitives all yield no object, so input such as "[1]" or "null"
    // returns null.
    val jsonObject = if (jsonElement != null && jsonElement !is JsonNull && jsonElement.isJsonObject) {
        jsonElement.asJsonObject
    } else {
        null
    }

    return if (jsonObject == null) {
        return null
    } else {
        // A null from JsonFieldReader.read leaves that argument null. Otherwise the element is
        // converted with Gson's asLong, asInt, asFloat or asBoolean, in the constructor's
        // parameter order.
        LocationConfig(
            JsonFieldReader.read(jsonObject, "time_elapsed_interval")?.asLong,
            JsonFieldReader.read(jsonObject, "fetch_settings_interval")?.asLong,
            JsonFieldReader.read(jsonObject, "send_vpn_change_constraint")?.asLong,
            JsonFieldReader.read(jsonObject, "send_location_change_constraint")?.asLong,
            JsonFieldReader.read(jsonObject, "send_time_elapsed_wifi_constraint")?.asLong,
            JsonFieldReader.read(jsonObject, "send_time_elapsed_cell_constraint")?.asLong,
            JsonFieldReader.read(jsonObject, "location_max_age")?.asLong,
            JsonFieldReader.read(jsonObject, "lr_interval")?.asLong,
            JsonFieldReader.read(jsonObject, "lr_priority")?.asInt,
            JsonFieldReader.read(jsonObject, "lr_smallest_displacement")?.asFloat,
            JsonFieldReader.read(jsonObject, "location_info_timeout")?.asLong,
            JsonFieldReader.read(jsonObject, "last_downloaded_at")?.asLong,
            JsonFieldReader.read(jsonObject, "use_flp_and_alm")?.asBoolean,
            JsonFieldReader.read(jsonObject, "last_known_location_info_max_age")?.asLong,
            JsonFieldReader.read(jsonObject, "is_enabled")?.asBoolean,
            JsonFieldReader.read(jsonObject, "gh_max_age")?.asLong,
            JsonFieldReader.read(jsonObject, "gh_api_interval")?.asLong,
            JsonFieldReader.read(jsonObject, "loc_max_ha")?.asFloat,
            JsonFieldReader.read(jsonObject, "gh_max_ha")?.asFloat,
            JsonFieldReader.read(jsonObject, "lr_fastest_interval")?.asLong,
            JsonFieldReader.read(jsonObject, "gh_table_max_bytes")?.asLong,
            JsonFieldReader.read(jsonObject, "wifi_send_ratio")?.asInt
        )
    }
}

/**
 * Runs the builder lambda on a fresh a_2 before the size of its c is read, so anything the lambda
 * adds to c is counted. The kind is fixed to m.c.
 */
fun c(
    serialName: String,
    typeParameters: Array<kotlinx.serialization.descriptors.g>,
    builder: kotlinx.serialization.descriptors.a_2.() -> Unit
): kotlinx.serialization.descriptors.h {
    // Blank names such as "" or "  " fail with IllegalArgumentException before the builder is
    // created.
    require(serialName.isNotBlank()) { "Blank serial names are prohibited" }
    val sdBuilder = kotlinx.serialization.descriptors.a_2(serialName)
    builder(sdBuilder)
    return kotlinx.serialization.descriptors.h(
        serialName,
        kotlinx.serialization.descriptors.m.c,
        sdBuilder.c.size,
        typeParameters.toList(),
        sdBuilder
    )
}

// Splits the type's arguments between the class and, for inner classes, its outer classes.
fun kotlin.reflect.jvm.internal.impl.types.z.d(
    ownerClass: kotlin.reflect.jvm.internal.impl.descriptors.i?,
    startIndex: Int
): NetworkTaskHolder? {
    // Null owners, and owners for which l.f is true, yield null; this also ends the recursion
    // below.
    if (ownerClass == null || kotlin.reflect.jvm.internal.impl.types.error.l.f(ownerClass)) return null

    val myParamsCount = ownerClass.k().size
    // This owner's arguments occupy the half-open range startIndex until endIndex of E(). For
    // example, a start of 0 with two parameters takes indexes 0 and 1.
    val endIndex = startIndex + myParamsCount

    // When u() holds, the owner takes only its slice and the rest goes to g_4(), cast to i,
    // starting at endIndex. A result that is not an i passes null and so ends the chain.
    if (ownerClass.u()) {
        val newArguments = this.E().subList(startIndex, endIndex)
        val descriptorOfTypes = ownerClass.g_4() as? kotlin.reflect.jvm.internal.impl.descriptors.i
        return NetworkTaskHolder(ownerClass, newArguments, d(descriptorOfTypes, endIndex))
    } else {
        // Without u(), this owner is the last link and takes every remaining argument. A count
        // mismatch first calls resolve.d.o with the owner.
        if (endIndex != this.E().size) {
            kotlin.reflect.jvm.internal.impl.resolve.d.o(ownerClass)
        }

        val arguments = this.E().subList(startIndex, this.E().size)
        return NetworkTaskHolder(ownerClass, arguments, null)
    }
}

/**
 * Works like c, but the caller supplies the kind. The message for m.c points to the class builder,
 * leaving that kind to c.
 */
fun e(
    serialName: String,
    kind: com.google.firebase.b,
    typeParameters: Array<kotlinx.serialization.descriptors.g>,
    builder: kotlinx.serialization.descriptors.a_2.() -> Unit
): kotlinx.serialization.descriptors.h {
    require(serialName.isNotBlank()) { "Blank serial names are prohibited" }

    // require(false) always fails, so passing m.c throws IllegalArgumentException with this
    // message.
    if (kind == kotlinx.serialization.descriptors.m.c) require(false) {
        "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead"
    }
    val sdBuilder = kotlinx.serialization.descriptors.a_2(serialName)
    builder(sdBuilder)
    return kotlinx.serialization.descriptors.h(serialName, kind, sdBuilder.c.size, typeParameters.toList(), sdBuilder)
}

// Declared type parameters, followed by those captured from enclosing declarations.
fun kotlin.reflect.jvm.internal.impl.descriptors.i.f(): List<V> {
    // Read once and used both in the result and as the offset given to each captured parameter.
    val declaredTypeParameters = k()
    if (!u() && g_4() !is kotlin.reflect.jvm.internal.impl.descriptors.b) {
        return declaredTypeParameters
    }

    val parentsFunction = kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.c.h
    // Walks outward through the parents given by c.h, skipping the receiver itself. It continues
    // while s.k holds, keeps only elements passing s.l, and gathers what s.m yields for each.
    val parentTypeParameters = generateSequence(this, parentsFunction).drop(1)
        .takeWhile(kotlin.reflect.jvm.internal.impl.descriptors.s.k)
        .filter(kotlin.reflect.jvm.internal.impl.descriptors.s.l)
        .flatMap(kotlin.reflect.jvm.internal.impl.descriptors.s.m)
        .toList()
    // The nearest enclosing e, if any, contributes its n().parameters.
    val containingClass = generateSequence(this, parentsFunction).drop(1)
        .firstOrNull { it is kotlin.reflect.jvm.internal.impl.descriptors.e }
        as kotlin.reflect.jvm.internal.impl.descriptors.e?
    val containingClassTypeParameters = containingClass?.n()?.parameters ?: emptyList()
    if (parentTypeParameters.isEmpty() && containingClassTypeParameters.isEmpty()) {
        return k()
    }

    val additionalTypeParameters = containingClassTypeParameters + parentTypeParameters
    // Each captured parameter is wrapped in d together with this descriptor and
    // declaredTypeParameters.size. For example, with two declared parameters the value passed is
    // 2.
    val capturedTypeParameters = additionalTypeParameters.map {
        kotlin.reflect.jvm.internal.impl.descriptors.d(it, this, declaredTypeParameters.size)
    }
    // Declared parameters come first, then the captured ones, with the containing class's before
    // the parents'.
    return declaredTypeParameters + capturedTypeParameters
}


/**
 * Copies src into out in chunks of up to bufferSize bytes and returns the total count; for
 * example, 20000 bytes with an 8192 buffer arrive as 8192, 8192 and 3616, giving 20000. Neither
 * stream is closed here.
 */
@Throws(IOException::class)
fun g(src: InputStream, out: OutputStream, bufferSize: Int): Long {
    var size: Long = 0
    val buffer = ByteArray(bufferSize)
    var n = 0
    // A zero-byte read writes nothing and the loop continues; only a negative result from read
    // ends it.
    while (src.read(buffer).also { n = it }.toLong() >= 0) {
        out.write(buffer, 0, n)
        size += n.toLong()
    }
    return size
}

// Posts the request, following up to five 307/308 redirects by hand.
@Throws(MediaDrmCallbackException::class)
fun androidx.media3.datasource.f.h(
    url: String,
    data: ByteArray?,
    requestProperties: Map<String, String>
): ByteArray {
    // Created once outside the loop, so every attempt, including each redirect, reads through the
    // same statsDataSource.
    val statsDataSource = androidx.media3.datasource.s(this)
    Collections.emptyMap<String, String>()
    val redirectedUri = Uri.parse(url)
    androidx.media3.common.util.n.k(redirectedUri, "The uri must be set.")
    // The spec starts at position 0 with length -1 and carries data and requestProperties. Only
    // its uri is replaced on a redirect.
    var currentDataSpec = androidx.media3.datasource.i(
            redirectedUri,
            0L,
            2,
            data,
            requestProperties,
            0L,
            -1L,
            null,
            1,
            null
    )

    var manualRedirectCount = 0

    try {
        while (true) {
            val dataSource = androidx.media3.datasource.g(statsDataSource, currentDataSpec)
            try {
                // A successful read returns at once, though the finally block still runs first.
                return com.google.common.io.f.b(dataSource)
            } catch (e: HttpDataSource.InvalidResponseCodeException) {
                var redirectedUrl: String? = null
                // Only 307 and 308 are followed, and at most five times. The sixth such response,
                // or one without a Location header, is rethrown.
                if ((e.f == 307 || e.f == 308) && manualRedirectCount < 5) {
                    val headerFields = e.g_3
                    if (headerFields != null) {
                        val locations = headerFields["Location"]
                        if (locations != null && !locations.isEmpty()) {
                            // Only the first Location value is used.
                            redirectedUrl = locations[0]
                        }
                    }
                }
                if (redirectedUrl == null) {
                    throw e
                }
                manualRedirectCount++
                val builder = currentDataSpec.a()
                // Only the builder's uri field is set before the spec is rebuilt.
                builder.a = Uri.parse(redirectedUrl)
                currentDataSpec = builder.a()
            } finally {
                // Runs after each attempt, whether it returned, redirected or failed.
                A.g(dataSource)
            }
        }
    } catch (e2: java.lang.Exception) {
        statsDataSource.b.getResponseHeaders()
        // Every failure, including a rethrown response error, leaves as a
        // MediaDrmCallbackException wrapping the cause.
        throw MediaDrmCallbackException(e2)
    }
}

fun com.google.android.exoplayer2.source.chunk.b.i(
    classId: kotlin.reflect.jvm.internal.impl.name.b,
    jvmMetadataVersion: kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.f
): kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.b? {
    // Returns the c field of o's result, cast to components.b, or null when o returns null.
    return o(classId, jvmMetadataVersion)?.c as kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.b?
}

/**
 * Finds the first entry of i whose b equals value, and falls back to Unknown for any unmatched
 * value.
 */
fun j(value: Int): com.facebook.internal.i {
    return com.facebook.internal.i.values().find { it.b == value } ?: com.facebook.internal.i.Unknown
}

/**
 * Looks this class up in the names map first. On a miss it reads the value of the class's T
 * annotation and stores it there, so later calls for the same class hit the map.
 */
fun Class<*>.l(): String {
    val names = androidx.navigation.V.b
    var name = names[this]
    if (name != null) {
        return name
    } else {
        val annotation = this.getAnnotation(T::class.java)
        name = annotation?.value
        // A missing annotation or an empty value is never cached, so it throws on every call.
        if (name != null && name.isNotEmpty()) {
            names[this] = name
            return name
        } else {
            throw IllegalArgumentException(
                "No @Navigator.Name annotation found for " + this.simpleName
            )
        }
    }
}

/**
 * Returns the ActivityResult stored under name, or null. From API 34 the lookup goes through
 * androidx.core.os.d.a with the class. Before that, the raw parcelable is read and dropped unless
 * it is an ActivityResult.
 */
fun Bundle.m(name: String): Any? {
    return if (Build.VERSION.SDK_INT >= 34) {
        androidx.core.os.d.a(this, name, ActivityResult::class.java)
    } else {
        val parcelable = this.getParcelable<Parcelable>(name)
        if (ActivityResult::class.java.isInstance(parcelable)) {
            parcelable
        } else {
            null
        }
    }
}
/**
 * Uses the application context when there is one, and this context otherwise. Mode 0 is
 * MODE_PRIVATE.
 */
fun Context.n(): SharedPreferences {
    val resultAfterContext = this.applicationContext ?: this
    return resultAfterContext.getSharedPreferences("com.google.firebase.messaging", 0)
}

/**
 * True only for a NoSuchMethodError whose message names the NotProvisionedException constructor,
 * and only while A.a equals 34. p does the same check for ResourceBusyException.
 */
fun Throwable.o(): Boolean {
  return A.a == 34 && this is NoSuchMethodError &&
      message?.contains("Landroid/media/NotProvisionedException;.<init>(") == true
}

fun Throwable.p(): Boolean {
  return A.a == 34 && this is NoSuchMethodError &&
      message?.contains("Landroid/media/ResourceBusyException;.<init>(") == true
}

@Throws(JSONException::class)
fun JSONObject.q(): RemoteFrequencyCap? {
    // A missing or blank adUnit returns null before any other field is read.
    val adUnitStr = this.optString("adUnit")

    if (adUnitStr == null || adUnitStr.isBlank()) {
        return null
    } else {
        // ALL in any letter case, for example "all", makes a global cap with a null adUnit.
        val isGlobalCap = adUnitStr.equals("ALL", ignoreCase = true)
        val adUnit = if (isGlobalCap) null else adUnitStr
        // These use getInt and getString, so a missing or non-numeric field throws JSONException.
        val maxImpressions = this.getInt("maxImpressions")
        val capPeriodValue = this.getInt("capPeriodValue")
        val capPeriodType = this.getString("capPeriod")

        // capPeriod is upper-cased with Locale.ROOT, so "hours" gives HOURS, while an unknown name
        // such as "weeks" falls back to NO_CAPS.
        return RemoteFrequencyCap(
            isGlobalCap,
            adUnit,
            maxImpressions,
            capPeriodValue,
            when (capPeriodType.uppercase(Locale.ROOT)) {
                "NO_CAPS" -> CapPeriod.NO_CAPS
                "DAYS" -> CapPeriod.DAYS
                "HOURS" -> CapPeriod.HOURS
                "MINUTES" -> CapPeriod.MINUTES

                else -> CapPeriod.NO_CAPS
            }
        )
    }
}

/**
 * Reads the whole stream into memory through g with an 8192-byte buffer. The initial capacity is
 * the larger of 8192 and available(), for example 20000 when available() reports 20000.
 */
@Throws(IOException::class)
fun r(stream: InputStream): ByteArray = ByteArrayOutputStream(maxOf(8192, stream.available()))
    .also { src ->
        g(stream, src, 8192)
    }.toByteArray()

/**
 * Resolves attrRes against this context's theme, following references because the last argument is
 * true. Returns null when the theme does not define the attribute.
 */
fun Context.s(@AttrRes attrRes: Int): TypedValue? {
    val outValue = TypedValue()
    return if (theme.resolveAttribute(attrRes, outValue, true)) {
        outValue
    } else null
}

/**
 * Yields defaultValue when the attribute is unset or not a boolean; otherwise any nonzero data
 * counts as true.
 */
fun Context.t(@AttrRes attrRes: Int, defaultValue: Boolean): Boolean {
    val value = s(attrRes)
    return value

        ?.takeIf { value.type == TypedValue.TYPE_INT_BOOLEAN }

        ?.let { value.data != 0 } ?: defaultValue
}

/**
 * Works like s, but an unset attribute throws IllegalArgumentException naming caller and the
 * attribute's resource name.
 */
fun Context.u(@AttrRes attrRes: Int, caller: String): TypedValue {
    return s(attrRes) ?: run {
        throw IllegalArgumentException(
            String.format(
                "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You " +
                    "can either set the attribute in your theme or update your theme to inherit " +
                    "from Theme.MaterialComponents (or a descendant).",
                caller,
                resources.getResourceName(attrRes)))
    }
}
