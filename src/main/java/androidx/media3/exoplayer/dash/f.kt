/*
 * Small standalone helpers that each turn a short, repeated sequence of statements into one call.
 * They append several values to a StringBuilder and return its text, mix an int, long or list hash
 * with an offset and multiplier, build a one-entry Bundle, set spans, write one preference, or run
 * four SQL statements in order. No function keeps state between calls. The builder-taking
 * functions change the caller's builder in place, so the returned text also holds whatever the
 * builder already contained.
 */
@file:JvmName("f")

package androidx.media3.exoplayer.dash

import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.recyclerview.widget.RecyclerView
import androidx.room.util.TableInfo
import java.util.Locale
import java.util.UUID

/**
 * Appends the four strings in argument order; a null argument is appended as the text "null".
 */
fun A(builder: StringBuilder, first: String?, second: String?, third: String?, fourth: String?) {
    builder.append(first)
    builder.append(second)
    builder.append(third)
    builder.append(fourth)
}

/**
 * Integer.hashCode(value) is the value itself, so a(5, 3, 31) = (5 + 3) * 31 = 248; overflow wraps
 * silently.
 */
fun a(value: Int, offset: Int, multiplier: Int): Int {
    return (Integer.hashCode(value) + offset) * multiplier
}

/**
 * Clamps only from above: b(10, 4, 3, 15) = min(18, 15) = 15, while negative products pass through
 * unchanged.
 */
fun b(value: Int, offset: Int, scale: Int, limit: Int): Int {
    return Math.min((value - offset) * scale, limit)
}

/**
 * Long.hashCode XORs the high and low 32 bits, so c(0, 1, 5L) = 5.
 */
fun c(offset: Int, multiplier: Int, value: Long): Int {
    return (java.lang.Long.hashCode(value) + offset) * multiplier
}

/**
 * The list hash depends on element order; an empty list hashes to 1, so d(0, 31, emptyList()) =
 * 31.
 */
fun d(offset: Int, multiplier: Int, values: List<*>): Int {
    return (values.hashCode() + offset) * multiplier
}

fun e(key: String?, value: String?): Bundle =
    Bundle().apply { putString(key, value) }

/**
 * The separator goes last: f(',', "a", "b") gives "ab,".
 */
fun f(separator: Char, prefix: String?, suffix: String?): String {
    return StringBuilder(prefix).append(suffix).append(separator).toString()
}

// Appends the list's exception label (its package-private exceptionLabel(), spelled out here).
fun g(view: RecyclerView, builder: StringBuilder): String {
    builder.append(" " + view.toString() + ", adapter:" + view.adapter + ", layout:" + view.layoutManager + ", context:" + view.context)
    return builder.toString()
}

// The message argument only labels a null check of the generated value.
fun h(checkMessage: String?): String {
    return UUID.randomUUID().toString()
}

/**
 * Each TableInfo is appended through its toString.
 */
fun i(prefix: String?, first: TableInfo?, separator: String?, second: TableInfo?): String {
    return StringBuilder(prefix).append(first).append(separator).append(second).toString()
}

/**
 * Kotlin string concatenation turns a null piece into "null".
 */
fun j(first: String?, second: String?, third: String?, fourth: String?): String {
    return first + second + third + fourth
}

/**
 * The list is appended in its toString form, such as "[1, 2]", before the suffix.
 */
fun k(suffix: String?, builder: StringBuilder, list: List<*>?): String {
    builder.append(list)
    builder.append(suffix)
    return builder.toString()
}

fun l(builder: StringBuilder, value: Long, suffix: Char): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun m(builder: StringBuilder, value: String?, suffix: Char): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun n(builder: StringBuilder, list: List<*>?, suffix: Char): String {
    builder.append(list)
    builder.append(suffix)
    return builder.toString()
}

/**
 * The Boolean is appended as "true" or "false".
 */
fun o(builder: StringBuilder, value: Boolean, suffix: Char): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

/**
 * A throwable with no message appends "null".
 */
fun p(error: Throwable, builder: StringBuilder): String {
    builder.append(error.message)
    return builder.toString()
}

// The name arguments only label the null checks of the locale and the result.
fun q(locale: Locale, localeName: String?, text: String, targetLocale: Locale, resultName: String?): String {
    // Only text and targetLocale affect the result, and lowercasing depends on the locale: Turkish
    // turns "I" into a dotless ı.
    return text.lowercase(targetLocale)
}

/**
 * Returns the builder itself, so callers can keep appending after third.
 */
fun r(prefix: String?, number: Int, first: String?, second: String?, third: String?): StringBuilder {
    return StringBuilder(prefix).append(number).append(first).append(second).append(third)
}

fun s(prefix: String?, body: String?): StringBuilder {
    return StringBuilder(prefix).append(body)
}

fun t(prefix: String?, first: String?, second: String?, number: Int, suffix: String?): StringBuilder {
    return StringBuilder(prefix).append(first).append(second).append(number).append(suffix)
}

/**
 * A repeated name replaces the earlier column; the returned set is new and empty, and a negative
 * capacity throws IllegalArgumentException.
 */
fun u(columns: HashMap<String?, TableInfo.Column?>, name: String?, column: TableInfo.Column?, capacity: Int): HashSet<Any?> {
    columns.put(name, column)
    return HashSet(capacity)
}

/**
 * Color.rgb sets alpha to 0xFF, so v(255, 0, 0, ...) stores 0xFFFF0000; a repeated key overwrites.
 */
fun v(red: Int, green: Int, blue: Int, colors: HashMap<String?, Int?>, key: String?) {
    colors.put(key, Color.rgb(red, green, blue))
}

fun w(style: Int, builder: SpannableStringBuilder, start: Int, end: Int, flags: Int) {
    builder.setSpan(StyleSpan(style), start, end, flags)
}

/**
 * apply() updates the in-memory preferences at once and returns without waiting for the disk
 * write.
 */
fun x(preferences: SharedPreferences, key: String?, value: String?) {
    val editor = preferences.edit()
    editor.putString(key, value)
    editor.apply()
}

fun y(builder: SpannableStringBuilder, start: Int, end: Int, flags: Int) {
    builder.setSpan(UnderlineSpan(), start, end, flags)
}

/**
 * Statements run one by one in argument order; if one throws, the later ones never run and this
 * function does not undo the earlier ones.
 */
fun z(db: androidx.sqlite.db.SupportSQLiteDatabase, sql: String, sql2: String, sql3: String, sql4: String) {
    db.execSQL(sql)
    db.execSQL(sql2)
    db.execSQL(sql3)
    db.execSQL(sql4)
}
