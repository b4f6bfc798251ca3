package com.tordato.countryradios.screens.common.adapters

import android.content.res.Resources

/**
 * The 4-column variants of the list layouts (RemoteConfigSettings picks them on wide tablets when
 * USE_GRID_FOUR is on); [kind] 26 is the ad interval source, 27 the tertiary and 28 the secondary
 * span source. Moved here from the merged androidx.work.impl.utils.CompositeCallback, whose other
 * kinds nothing builds.
 */
class FourColumnSpanConfig(
    @JvmField val kind: Int,
) : AdIntervalSource, SpanCountSource {

    // Ad interval
    override fun getAdInterval(resources: Resources): Int = 15

    // Get layout span count
    override fun getSpanCount(resources: Resources, isTablet: Boolean): Int = when (kind) {
        // Kind 27 gives a single column on tablets and 4 on phones; every other kind gives 4 in
        // both cases.
        27 -> if (isTablet) 1 else 4
        else -> 4
    }
}
