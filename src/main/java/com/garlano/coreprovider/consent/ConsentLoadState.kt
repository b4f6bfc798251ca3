package com.garlano.coreprovider.consent

/**
 * Where loading the consent stands: not started, the consent info request issued (PRELOADING),
 * the form in progress, and its end.
 */
enum class ConsentLoadState {
    NONE,
    PRELOADING,
    IN_PROGRESS,
    FINISHED,
    ERROR
}
