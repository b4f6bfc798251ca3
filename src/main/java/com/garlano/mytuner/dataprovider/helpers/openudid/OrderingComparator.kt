/*
 * Orders objects in one of four ways picked by action, each casting target and both arguments to
 * the type that mode needs. Mode 0 sorts by rank, 1 by q, then pressed state, then child index, 2
 * by values from target with class name as tie-break, and any other action by the string form of
 * target's function result.
 */
package com.garlano.mytuner.dataprovider.helpers.openudid

import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import io.grpc.k0
import kotlin.reflect.jvm.internal.impl.types.v
import java.util.Comparator

/**
 * Comparator for several orderings: [action] selects the ordering and [target] holds the data it compares with.
 */
class OrderingComparator(val target: Any, val action: Int) : Comparator<Any> {
    override fun compare(first: Any, second: Any): Int {
        return when (action) {
            0 -> {
                // Higher ranks sort first.
                val target = target as OpenUdidCache
                // A key absent from ranks gives null, and the cast to Int then throws; for
                // example, ranks 5 and 3 return -1, so 5 goes first.
                val rank1 = target.ranks[first] as Int
                val rank2 = target.ranks[second] as Int
                when {
                    rank1 < rank2 -> 1
                    rank1 == rank2 -> 0
                    else -> -1
                }
            }
            1 -> {
                val btn1 = first as MaterialButton
                val btn2 = second as MaterialButton
                val compareChecked = btn1.q.compareTo(btn2.q)
                if (compareChecked == 0) {
                    // Boolean order puts false before true, so unpressed buttons come before
                    // pressed ones.
                    val compareStates = btn1.isPressed.compareTo(btn2.isPressed)
                    if (compareStates == 0) {
                        val toggleGroup = target as MaterialButtonToggleGroup
                        // Child index is the last tie-break, keeping the group's layout order; a
                        // button outside the group gets index -1.
                        return toggleGroup.indexOfChild(btn1).compareTo(toggleGroup.indexOfChild(btn2))
                    } else {
                        return compareStates
                    }
                } else {
                    return compareChecked
                }
            }
            2 -> {
                val propertyResolver = target as k0
                val a = propertyResolver.a(first)
                val b = propertyResolver.a(second)
                val aClass = first.javaClass.name
                val bClass = second.javaClass.name
                val compare = a - b

                // Equal values, such as 3 and 3, fall back to class-name order, so they compare
                // equal only when both classes match.
                return if (compare == 0) aClass.compareTo(bClass) else compare
            }
            else -> {
                val valueProducer = this.target as (param: v) -> Any
                val a = valueProducer(first as v).toString()
                val b = valueProducer(second as v).toString()
                // Strings compare lexicographically, so results 10 and 9 sort as "10" before "9".
                return compareValues(a, b)
            }
        }
    }
}
