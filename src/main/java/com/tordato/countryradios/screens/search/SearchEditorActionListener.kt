/*
 * Runs the j.v call on the search field for the keyboard's search action or for a hardware Enter
 * delivered as IME_NULL, and returns true to consume the event; any other action returns false so
 * default handling continues.
 */
package com.tordato.countryradios.screens.search

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

class SearchEditorActionListener(private val searchField: EditText) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        val etSearch = searchField
        return when {
            actionId == EditorInfo.IME_ACTION_SEARCH -> { // Keyboard "search" action
                com.facebook.appevents.codeless.j.v(etSearch)
                true
            }
            // event may be null for soft-keyboard actions; the safe call makes that case fail the
            // test instead of throwing.
            actionId == EditorInfo.IME_NULL && event?.keyCode == KeyEvent.KEYCODE_ENTER -> {  // Enter key
                com.facebook.appevents.codeless.j.v(etSearch)
                true
            }
            else -> false
        }
    }
}
