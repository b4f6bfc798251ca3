/*
 * Handles a click by actionType: 0 reads the fragment's gamesRepository value, then navigates
 * through b.j to the destination from a_2.b(); any other value pops the back stack.
 */
package com.tordato.countryradios.screens.search

import android.view.View
import com.google.firebase.b

class ButtonClickListener(private val fragment: SearchFragment, private val actionType: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(actionType) {
            0 -> with(fragment) {
                gamesRepository.value
                b.j(this).navigate(androidx.versionedparcelable.a_2.b())
            }
            else -> {
                b.j(fragment).popBackStack()
            }
        }
    }
}
