package com.garlano.ituner.ui.view.listeners

import android.widget.EditText
import kotlinx.coroutines.channels.ProducerScope

class EditTextChangesCollector(private val editText: EditText) {
    suspend fun collect(scope: ProducerScope<CharSequence?>) {
        val watcher = TextChangeWatcher(scope)
        // The watcher is added first; removing it is the block passed to i.b with the scope.
        editText.addTextChangedListener(watcher)
        com.facebook.appevents.i.b(scope) {
            editText.removeTextChangedListener(watcher)
        }
    }
}
