package com.garlano.coreprovider.consent

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import com.tordato.countryradios.screens.player.SlidingPlayerActivity
import com.tordato.radios.no.R

/**
 * The modes of [OtherDeferredAction] that reach the player's views (10, 16), moved here so they
 * build without its other screens. Mode 10 shows the playback error of the player screen or of
 * the mini player (their bindings both hold the error group) for a moment; mode 16 builds the
 * player screen again.
 */
class PlayerDeferredAction(target: Any, mode: Int) : DeferredAction(target, mode) {
    override fun run() {
        when (mode) {
            10 -> {
                val binding = target as ViewBinding
                val groupPlayerError = binding.root.findViewById<Group>(R.id.group_player_error)
                val root = binding.root as ConstraintLayout
                com.facebook.appevents.ml.f.p(groupPlayerError, root, 3000L)
            }
            16 -> (target as SlidingPlayerActivity).recreate()
        }
    }
}
