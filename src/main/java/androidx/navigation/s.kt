/*
 * Two unrelated one-argument bodies share six slots, and the public constructor used fixes kind
 * and how each slot is later cast. Kind 0 takes an entry, sets the shared flag and calls engine.a
 * with the entry's c, the bundle and a slice of entries. Kind 1 queries the given client and
 * passes every row to the row callback.
 */
package androidx.navigation

import android.content.ContentProviderClient
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import java.io.Serializable
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class s private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Serializable?,
    val fourth: Any?,
    val fifth: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    constructor(
        popped: Ref.BooleanRef,
        entries: ArrayList<k>,
        index: Ref.IntRef,
        engine: H,
        args: Bundle?
    ) : this(0, popped, entries, index, engine, args)

    constructor(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        onRow: Function1<Cursor, *>
    ) : this(1, uri, projection, selection, selectionArgs, onRow)

    override fun invoke(provider: Any?): Any? {
        return when (kind) {
            0 -> {
                val entry = provider as k
                (first as Ref.BooleanRef).element = true
                val entries = second as List<k>
                val indexOf = entries.indexOf(entry)
                val sub: List<k> =
                    if (indexOf != -1) {
                        val counter = third as Ref.IntRef
                        // The counter marks where the next slice starts, so successive calls hand
                        // over consecutive runs without overlap. With the counter at 2 and the
                        // entry at index 4, the slice is entries 2 to 4 (three items) and the
                        // counter moves to 5. subList throws if the entry sits before the counter.
                        // An entry not in the list gives an empty slice and leaves the counter
                        // unchanged.
                        val start = counter.element
                        val end = indexOf + 1
                        val range = entries.subList(start, end)
                        counter.element = end
                        range
                    } else emptyList()
                val destination = entry.c
                (fourth as H).a(destination, fifth as Bundle?, entry, sub)
                Unit
            }

            else -> {
                // A null client returns null without querying. Otherwise rows come sorted by "id",
                // and use closes the cursor even if the row callback throws.
                val client = provider as ContentProviderClient?
                if (client != null) {
                    (client.query(
                        first as Uri,
                        second as Array<String>?,
                        third as String?,
                        fourth as Array<String>?,
                        "id"
                    ))?.use { cursor ->
                        if (cursor.moveToFirst()) do {
                            (fifth as Function1<Cursor, *>).invoke(cursor)
                        } while (cursor.moveToNext())
                        Unit
                    }
                } else null
            }
        }
    }
}
