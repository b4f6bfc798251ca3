/*
 * Handles clicks on the mini player and picks its behavior from the action code given at
 * construction. Codes 0 and 1 open the player detail. Code 2 toggles playback through the
 * fragment's media controller, then reports the outcome to FragmentUtils.onPlayToggled. Any other
 * code opens an equalizer preset picker for users with an in-app purchase, or the premium purchase
 * sheet otherwise. Fragment state (mediaController, miniPlayerView, currentStation) is read at
 * click time, not at construction.
 */
package com.tordato.countryradios.common.miniplayer

import android.media.audiofx.Equalizer
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.ArrayAdapter

import androidx.appcompat.app.AlertDialog

import com.airbnb.lottie.LottieAnimationView
import com.garlano.coreprovider.ads.notgdpr.AdsOptionListener
import com.garlano.player.playlist.parser.PlayerGlobals
import com.tordato.countryradios.fragments.FragmentUtils
import com.tordato.countryradios.screens.buypremium.BuyPremiumFragment
import com.tordato.radios.no.R
import com.inmobi.media.qe

/**
 * The action is fixed for the listener's lifetime and selects the branch in onClick.
 */
class MiniPlayerClickListener(val fragment: MiniPlayerFragment, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0, 1 -> {
                fragment.openPlayerDetail()
                return
            }
            2 -> {
                // Stays false on pause, when there is no controller, or when there is neither
                // metadata nor a current station, so onPlayToggled learns whether a start was
                // requested.
                var playing = false
                val controller = fragment.mediaController
                if (controller != null) {
                    val state = controller.D()
                    // A null result from D() counts as not playing, so the click tries to start
                    // playback.
                    if (state != null && state.state == PlaybackStateCompat.STATE_PLAYING) {
                        controller.G().a.pause()
                    } else {
                        // The visual feedback runs before any controller call, and it runs even if
                        // no station is found to play afterwards.
                        fragment.miniPlayerView?.playTransition()
                        fragment.miniPlayerView?.binding?.let { binding ->
                            val lottieControlsPlayer = binding.animPlayStartedOnce as LottieAnimationView // play
                            lottieControlsPlayer.playAnimation()

                            val lottieBars = binding.animIsPlayingSuccess as LottieAnimationView // bars
                            lottieBars.cancelAnimation()
                            // The bars are stopped and rewound to frame 0, then switched to the
                            // off animation while playback starts.
                            lottieBars.setProgress(0f)
                            lottieBars.setAnimation(R.raw.miniplayer_bars_off)
                        }

                        // With a non-null result from B() the controller simply resumes; otherwise
                        // playback starts from the current station's mediaID, with a pair naming
                        // the mini player as the source.
                        val metadata = controller.B()
                        if (metadata != null) {
                            controller.G().a.play()
                            playing = true
                        } else {
                            val currentStation = fragment.currentStation.value
                            if (currentStation != null) {
                                val extras = com.google.firebase.b.c(Pair("tordato.STATISTICS", "MINI_PLAYER"))
                                controller.G().a(extras, currentStation.mediaID)
                                playing = true
                            }
                        }
                    }
                }
                // Reached on every action-2 path, including when the controller is null.
                FragmentUtils.onPlayToggled(playing)
            }
            else -> {
                if (PlayerGlobals.appUnlockRepository.hasPurchasedInApp()) {
                    val activity = fragment.requireActivity()
                    val adIcon = AlertDialog.Builder(activity)
                    adIcon.setTitle(activity.getString(R.string.TRANS_EQUALIZER))
                    val countries = ArrayAdapter<String>(activity, android.R.layout.select_dialog_singlechoice)
                    countries.add(activity.getString(R.string.TRANS_EQUALIZER_OFF))
                    // The equalizer is created only to read preset names, and it is disabled and
                    // released before the dialog is shown.
                    val mEqualizer = Equalizer(0, 1)
                    val mNumberPresets = mEqualizer.numberOfPresets
                    for (i in 0 until mNumberPresets) {
                        countries.add(mEqualizer.getPresetName(i.toShort()))
                    }
                    mEqualizer.setEnabled(false)
                    mEqualizer.release()
                    adIcon.setPositiveButton(android.R.string.ok, AdsOptionListener(1))
                    val applicationContext = activity.applicationContext
                    // The preference is read as a string that defaults to "-1", so the default
                    // lands on entry 0 after the shift, and a stored "2" checks entry 3.
                    val selectedPreset = io.cyvonex.geolocation.data.db.a_2.w(applicationContext, R.string.pref_key_eq, "-1")
                    // Entry 0 is the "off" item, so the stored preset index is shifted by one
                    adIcon.setSingleChoiceItems(countries, selectedPreset!!.toShort() + 1, qe(2, applicationContext, activity))
                    adIcon.create().show()
                } else {
                    // Without the purchase, the premium sheet is shown with a null tag.
                    val activity = fragment.requireActivity()
                    val buyFragment = BuyPremiumFragment()
                    buyFragment.show(activity.supportFragmentManager, null)
                }
            }
        }
    }
}
