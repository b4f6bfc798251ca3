package com.tordato.countryradios.screens.common.tooltips

import android.view.View
import com.skydoves.balloon.g

class BalloonClickAction(val onClick: (View) -> Unit, val balloon: g,
								  val mode: Int
) : (View) -> Unit {
	override fun invoke(v: View) {
		// Both modes run the click handler first, then call c on the balloon.
		when (mode) {
			0 -> {
				onClick(v)
				balloon.c()
			}
			else -> {
				onClick(v)
				balloon.c()
			}
		}
	}
}
