package com.garlano.coreprovider.consent

/**
 * Where loading the consent stands: not started, the consent info request issued, and its end.
 */
enum class ConsentLoadState {
    NONE,
    IN_PROGRESS,
    FINISHED,
    ERROR
}
