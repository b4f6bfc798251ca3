/*
 * Stateless string helpers for concatenation, logging a string builder, and labelling an integer
 * code.
 */
package androidx.fragment.app

import com.ironsource.mediationsdk.logger.IronLog

object FragmentStringHelper {
    fun concat(string: String, fragment: Fragment, s: String): String {
        return "$string$fragment$s"
    }
    fun appendAndLog(stringBuilder: StringBuilder, string: String, s: String, ironLog: IronLog) {
        // The builder keeps any earlier content, so the verbose log line holds that text as well
        // as both appended strings.
        stringBuilder.append(string).append(s)
        ironLog.verbose(stringBuilder.toString())
    }
    fun stringValueOf(value: Int): String {
        // Only 1 and 2 have labels; any other value returns the four-letter text "null", never a
        // null reference.
        return when (value) {
            1 -> "TLS"
            2 -> "PLAINTEXT"
            else -> "null"
        }
    }
}
