package com.garlano.ituner.ad.natives

import android.view.View
import com.garlano.gamesapi.GamesApi
import com.tordato.countryradios.base.customviews.MainActivityDynamicHeader
import com.tordato.countryradios.screens.world.CategoryAdapter
import com.tordato.countryradios.screens.world.CategoryViewHolder
import com.tordato.countryradios.screens.world.WorldCategory
import com.tordato.countryradios.screens.world.bycountry.WorldPlayablesByCountryFragment
import com.tordato.countryradios.screens.world.bygenre.WorldPlayablesByGenreFragment
import java.lang.ref.WeakReference

/**
 * ScreenClickListener's types 10 to 12 (the world tab's category rows and the settings buttons of
 * the world lists by country and by genre), moved here unchanged so the world screens build
 * without the other screens of ScreenClickListener.
 */
class WorldClickListener(
    private val type: Int,
    private val owner: Any?,
    private val arg: Any?,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            10 -> {
                val holder = owner as CategoryViewHolder
                // Through the weak reference, a collected adapter turns the click into a no-op.
                val adapterRef = arg as WeakReference<CategoryAdapter>
                // Unbound holders and the UNDEFINED category never report a selection.
                if (holder.bindingAdapterPosition != -1 && holder.category !== WorldCategory.UNDEFINED) {
                    val adapter = adapterRef.get()
                    if (adapter != null) {
                        val callback = adapter.onCategorySelected
                        callback?.invoke(holder.category)
                    }
                }
            }
            11 -> {
                val fragment = owner as WorldPlayablesByCountryFragment
                val header = arg as MainActivityDynamicHeader
                fragment.preferences.value as GamesApi
                val listing = androidx.versionedparcelable.a_2.b()
                com.google.common.util.concurrent.c.r(header).navigate(listing)
            }
            12 -> {
                val fragment = owner as WorldPlayablesByGenreFragment
                val header = arg as MainActivityDynamicHeader
                fragment.preferences.value as GamesApi
                val listing = androidx.versionedparcelable.a_2.b()
                com.google.common.util.concurrent.c.r(header).navigate(listing)
            }
        }
    }
}
