package org.greenrobot.eventbus

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/** Price texts of the buy premium screen. */
object h {

    /**
     * A price given in millionths of [currencyCode] (1990000 is 1.99), formatted as money for
     * [locale], e.g. "NOK 9.79" or "9,79 kr".
     */
    @JvmStatic
    fun e(priceMicros: Long, currencyCode: String, locale: Locale): String {
        val format = NumberFormat.getCurrencyInstance(locale)
        format.currency = Currency.getInstance(currencyCode)
        return format.format(priceMicros / 1_000_000.0)
    }
}
