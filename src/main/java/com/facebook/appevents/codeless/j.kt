package com.facebook.appevents.codeless

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import com.tordato.radios.no.R

/** Shared UI helpers: toasts, the soft keyboard and the app's night mode. */
object j {
    /** Shows [text] as a toast for [duration] (Toast.LENGTH_SHORT or LENGTH_LONG). */
    @JvmStatic
    fun B(context: Context?, duration: Int, text: CharSequence) {
        if (context == null) return
        Toast.makeText(context, text, duration).show()
    }

    /**
     * Applies the night mode stored in the night-mode preference: on/off when it is a switch, or
     * an AppCompatDelegate mode as a string ("-1" follow the system, "1" day, "2" night); following
     * the system when unset.
     */
    @JvmStatic
    fun d(context: Context) {
        val stored = PreferenceManager.getDefaultSharedPreferences(context).all[context.getString(R.string.pref_key_night_mode)]
        val mode = when (stored) {
            is Boolean -> if (stored) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
            is String -> stored.toIntOrNull() ?: AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
        AppCompatDelegate.setDefaultNightMode(mode)
    }

    /** Hides the soft keyboard shown for [view]'s window. */
    @JvmStatic
    fun v(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
