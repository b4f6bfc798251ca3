package com.tordato.countryradios.screens.search

// kind 0 releases the adapter, any other kind resets the observer flag
class SearchResetLambda(val fragment: SearchFragment2, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // Release before dropping the reference; a null adapter makes a repeat call a
                // no-op.
                fragment.adapter?.release()
                fragment.adapter = null
            }

            else -> fragment.observersRegistered = false
        }
    }
}
