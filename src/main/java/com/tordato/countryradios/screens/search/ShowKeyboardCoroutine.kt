package com.tordato.countryradios.screens.search

import android.widget.EditText
import com.garlano.android.showKeyboardOnFocus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class ShowKeyboardCoroutine(private val editText: EditText) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The keyboard opens once this field has the focus.
        coroutineScope { showKeyboardOnFocus(this, editText) }
    }
}
