package com.android.billingclient.ktx

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Handler
import android.os.Looper
import com.garlano.ituner.ad.natives.NativeAdView2
import com.tordato.countryradios.base.adapters.utils.NativeAdItem

/**
 * Shared helpers: the app's package info, running a task on the main thread, and splicing native
 * ad entries into adapter lists.
 */
object a_2 {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** This app's package info; throws NameNotFoundException as PackageManager does. */
    @JvmStatic
    fun c(context: Context): PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

    /** Runs the task on the main thread: at once when already there, else posted to it. */
    @JvmStatic
    fun u(task: () -> Any?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task()
        } else {
            mainHandler.post { task() }
        }
    }

    /**
     * The items with a native ad entry (a view from [adViewFactory]) after every [interval] items
     * that more items follow. In a grid ([columns] > 0, items [itemSpan] columns wide) the interval
     * is rounded up to whole rows, so an ad always starts a row. No ads when [interval] < 1.
     */
    @JvmStatic
    fun <T> n(adViewFactory: () -> Any, items: List<T>, columns: Int, itemSpan: Int, interval: Int): List<T> {
        if (interval < 1 || items.isEmpty()) return items
        val perRow = if (columns > 0) maxOf(1, columns / maxOf(1, itemSpan)) else 1
        val step = (interval + perRow - 1) / perRow * perRow
        val result = ArrayList<T>(items.size + items.size / step)
        items.forEachIndexed { index, item ->
            result.add(item)
            if ((index + 1) % step == 0 && index + 1 < items.size) {
                @Suppress("UNCHECKED_CAST")
                result.add(NativeAdItem(adViewFactory() as NativeAdView2) as T)
            }
        }
        return result
    }
}
