package androidx.core.provider

import com.garlano.mytuner.dataprovider.db.objects.userdata.RecentItem

/**
 * Shared helpers of the app: the orders of the user's lists, chosen by kind. Kind 17 puts
 * favorites by their stored order, highest first; kind 18 puts recents newest first; both as the
 * database query reads them.
 */
class b(private val kind: Int) : Comparator<Any> {

    override fun compare(first: Any, second: Any): Int {
        val a = first as RecentItem
        val c = second as RecentItem
        return when (kind) {
            17 -> c.order.compareTo(a.order)
            else -> c.dateAdded.compareTo(a.dateAdded)
        }
    }
}
