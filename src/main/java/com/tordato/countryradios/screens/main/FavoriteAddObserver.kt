/*
 * Handles the result of a radio deeplink once. It stops observing after the first value, may
 * refresh the player, and may ask the user whether to add the deeplinked radio to the favorites.
 */
package com.tordato.countryradios.screens.main

import androidx.lifecycle.Observer
import com.garlano.player.playlist.parser.ViewFinder
import com.tordato.countryradios.parsers.model.Deeplink
import com.tordato.radios.no.R

class FavoriteAddObserver(
    private val activity: MainActivity,
    private val config: Deeplink
) : Observer<Pair<String?, RadioDeeplinkInfo?>?> {
    override fun onChanged(newRadioInfo: Pair<String?, RadioDeeplinkInfo?>?) {
        // The observer removes itself before anything else, so it acts on one emission only,
        // including a null one.
        activity.viewModel.radioDeeplink.removeObserver(this)
        // A null pair or a null radio ends the handling here. The observer is already detached, so
        // no prompt follows later.
        val newRadio = newRadioInfo?.second ?: return

        val mediaController = activity.connection.d_3 as com.android.billingclient.api.x?
        if (mediaController?.G() != null) {
            // The player is refreshed only when this call on the connection's controller returns a
            // non-null value.
            activity.refreshPlayer()
        }

        // Offer to add the deeplinked radio to the favorites
        if (config.addToFavorites && !newRadio.isFavorite) {
            val tooltipMessage = activity.getString(R.string.TRANS_FAVORITE_ADD_PROMPT, newRadio.title)
            // Yes adds the radio to the favorites. No runs noOpAction, which only returns Unit.
            // The button labels reuse the logout confirmation strings.
            ViewFinder.showConfirmation(
                activity.binding.root,
                tooltipMessage,
                activity.getString(R.string.TRANS_LOGOUT_CONFIRMATION_YES),
                activity.getString(R.string.TRANS_LOGOUT_CONFIRMATION_NO),
                { activity.addFavorite(newRadio) },
                { MainActivityFactory.noOpAction() }
            )
        }
    }
}
