package com.facebook.appevents

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter

/** The station list adapter set up on its RecyclerView (the same as [i.c]). */
object TabItemAdapterFactory {
    @JvmStatic
    fun create(context: Context, view: RecyclerView): TabItemAdapter = i.c(context, view)
}
