package com.tordato.countryradios.screens.common.tooltips

import android.os.Handler
import com.skydoves.balloon.g
import com.skydoves.balloon.j

/**
 * BalloonAction's actions on the balloon's own internals (1, 2 and any other [actionId]), moved
 * here so that BalloonAction builds on the library's public API.
 */
class BalloonInternalsAction(private val balloon: g, private val actionId: Int) : () -> Any? {
	override fun invoke(): Any? {
		return when (actionId) {
			// Action 0 is BalloonAction's.
			1 -> com.skydoves.balloon.a_2(balloon)
			2 -> j.a.k(balloon.b_3)
			else -> balloon.run {
				i = false
				g_3.dismiss()
				h_2.dismiss()
				(k.value as Handler).removeCallbacks(l.value as com.skydoves.balloon.a_2)
				Unit
			}
		}
	}
}
