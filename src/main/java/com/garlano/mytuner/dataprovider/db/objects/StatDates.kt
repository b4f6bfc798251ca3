package com.garlano.mytuner.dataprovider.db.objects

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Dates of the statistics tables are stored as UTC text, as the statistics upload sends them.
 */
internal object StatDates {

    fun format(date: Date?): String? {
        if (date == null) return null
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(date)
    }
}
