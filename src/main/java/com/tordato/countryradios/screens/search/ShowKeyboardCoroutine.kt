package com.tordato.countryradios.screens.search

import android.widget.EditText
import com.garlano.android.ShowKeyboardOnFocus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.H

class ShowKeyboardCoroutine(private val editText: EditText) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The keyboard handling is done by ShowKeyboardOnFocus for this field.
        H.k(ShowKeyboardOnFocus(editText, null))
    }
}
