package com.tordato.countryradios.screens.common.tooltips

import android.view.View
import com.skydoves.balloon.Balloon

class BalloonClickAction(val onClick: (View) -> Unit, val balloon: Balloon,
								  val mode: Int
) : (View) -> Unit {
	override fun invoke(v: View) {
		// Both modes run the click handler first, then dismiss the balloon.
		when (mode) {
			0 -> {
				onClick(v)
				balloon.dismiss()
			}
			else -> {
				onClick(v)
				balloon.dismiss()
			}
		}
	}
}
