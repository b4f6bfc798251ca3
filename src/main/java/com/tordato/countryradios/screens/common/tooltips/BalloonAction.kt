package com.tordato.countryradios.screens.common.tooltips

import com.skydoves.balloon.Balloon

/**
 * Actions on a balloon, selected by [actionId]: 0 dismisses it. The actions on the balloon's own
 * internals are BalloonInternalsAction's.
 */
class BalloonAction(private val balloon: Balloon, private val actionId: Int) : () -> Any? {
	override fun invoke(): Any? {
		return when (actionId) {
			0 -> Unit.also { balloon.dismiss() }
			else -> Unit
		}
	}
}
