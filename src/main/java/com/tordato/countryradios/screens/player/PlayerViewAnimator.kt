package com.tordato.countryradios.screens.player

import com.tordato.countryradios.databinding.PlayerBinding

/**
 * A Runnable so it can be posted to run later. Mode 0 shrinks the thumbnail (the player's
 * artwork), any other mode restores it.
 */
class PlayerViewAnimator(
    private val binding: PlayerBinding,
    private val mode: Int
): Runnable {
    override fun run() {
        when (mode) {
            // shrink the thumbnail towards its bottom center
            0 ->
                binding.artwork.apply {
                    // width and height are read when this runs, so it needs a laid-out view, e.g.
                    // 200 px wide gives pivotX 100.
                    pivotX = 0.5f * width
                    pivotY = height.toFloat().let { it }
                    // 0.4 over 500 ms, e.g. 200 px down to 80 px.
                    animate().scaleX(0.4f).scaleY(0.4f).setDuration(500L).start()
                }
            // restore the thumbnail to full size
            else -> binding.artwork.apply {
                pivotX = 0.5f * width
                pivotY = height.toFloat().let { it }
                animate().scaleX(1f).scaleY(1f).setDuration(500L).start()
            }
        }
    }
}
