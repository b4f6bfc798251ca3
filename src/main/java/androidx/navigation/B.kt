/*
 * Ranks candidate destinations by a fixed chain of tie-breakers over its flags, bundle and
 * integers. compareTo delegates to a, so sorting or taking a maximum over a collection uses this
 * order.
 */
package androidx.navigation

import android.os.Bundle

public class B(
    destination: C,
    @JvmField public val c: Bundle?,
    @JvmField public val d: Boolean,
    @JvmField public val f: Int,
    @JvmField public val g: Boolean,
    @JvmField public val h: Int,
) : Comparable<B> {
    @JvmField
    public val b: C = destination

    // Orders by d, then f, then bundle presence and size, then g, then h.
    public fun a(other: B): Int {
        val otherD = other.d
        val ownD = this.d
        // A true d outranks a false one before any later key is checked.
        if (ownD && !otherD) {
            return 1
        }
        if (!ownD && otherD) {
            return -1
        }
        val diff = f - other.f
        if (diff > 0) {
            return 1
        }
        if (diff < 0) {
            return -1
        }
        val otherBundle = other.c
        val ownBundle = this.c
        if (ownBundle != null && otherBundle == null) {
            return 1
        }
        if (ownBundle == null && otherBundle != null) {
            return -1
        }
        // At this point both bundles are null or both are non-null, so the !! cannot fail, and the
        // larger bundle ranks higher.
        if (ownBundle != null) {
            val size = ownBundle.size()
            val sizeDiff = size - otherBundle!!.size()
            if (sizeDiff > 0) {
                return 1
            }
            if (sizeDiff < 0) {
                return -1
            }
        }
        val otherG = other.g
        val ownG = this.g
        if (ownG && !otherG) {
            return 1
        }
        // The last step returns the raw difference h - other.h, so 5 against 2 gives 3, and 0
        // means the two are equal on every key.
        return if (!ownG && otherG) {
            -1
        } else h - other.h
    }

    override fun compareTo(other: B): Int {
        return a(other)
    }
}
