package com.garlano.ituner.ui.view.listeners

import android.text.Editable
import android.text.TextWatcher
import kotlinx.coroutines.channels.ProducerScope

/**
 * Sends each new text of the field it watches to [scope], the flow of its text changes.
 */
class TextChangeWatcher(private val scope: ProducerScope<CharSequence?>) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A copy: the Editable itself keeps changing while the value waits in the channel.
        scope.trySend(s?.toString())
    }

    override fun afterTextChanged(s: Editable?) {}
}

/** The name the text-changes flow's clean-up uses for the same watcher. */
typealias InputTextWatcher = TextChangeWatcher
