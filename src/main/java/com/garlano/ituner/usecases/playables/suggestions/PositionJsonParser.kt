/*
 * Reads one of the keys pos_1 to pos_4 from a JSON object, passes that string to b.y, and stores
 * the result in a shared reference cell that the caller reads afterwards.
 */
package com.garlano.ituner.usecases.playables.suggestions

import kotlin.jvm.internal.Ref
import org.json.JSONObject

class PositionJsonParser(
    private val index: Int,
    private val target: Ref.ObjectRef<List<SuggestionType>>,
    private val json: JSONObject,
) : () -> Unit {
    override fun invoke() {
        // Indices 0 to 2 pick pos_1 to pos_3, and every other index, including negatives, picks
        // pos_4. getString throws JSONException when the key is absent.
        when (index) {
            0 -> target.element = com.google.firebase.perf.logging.b.y(json.getString("pos_1"))
            1 -> target.element = com.google.firebase.perf.logging.b.y(json.getString("pos_2"))
            2 -> target.element = com.google.firebase.perf.logging.b.y(json.getString("pos_3"))
            else -> target.element = com.google.firebase.perf.logging.b.y(json.getString("pos_4"))
        }
    }
}
