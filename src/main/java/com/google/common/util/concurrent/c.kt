package com.google.common.util.concurrent

import android.view.View
import androidx.navigation.NavController
import androidx.navigation.Navigation
import java.util.Locale

object c {

    /**
     * The locale sent when a device registers: its language and, where set, its country, e.g.
     * "nb_NO" or "nb".
     */
    @JvmStatic
    fun b(locale: Locale): String =
        if (locale.country.isEmpty()) locale.language else locale.language + "_" + locale.country

    /** The navigation controller of the navigation host that holds the view. */
    @JvmStatic
    fun r(view: View): NavController = Navigation.findNavController(view)
}
