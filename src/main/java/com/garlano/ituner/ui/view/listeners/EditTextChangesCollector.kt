package com.garlano.ituner.ui.view.listeners

import android.widget.EditText
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class EditTextChangesCollector(private val editText: EditText) {
    suspend fun collect(scope: ProducerScope<CharSequence?>) {
        val watcher = TextChangeWatcher(scope)
        // The watcher is added first; removing it is the block passed to the scope's awaitClose.
        editText.addTextChangedListener(watcher)
        scope.awaitClose {
            editText.removeTextChangedListener(watcher)
        }
    }
}
