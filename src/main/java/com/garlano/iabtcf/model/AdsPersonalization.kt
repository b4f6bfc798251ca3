package com.garlano.iabtcf.model

/**
 * The kind of ads the user's TCF consent allows. Callers switch on the ordinal, so the order is
 * part of the contract: personalized, non-personalized, limited, none.
 */
enum class AdsPersonalization {
    PERSONALIZED,
    NON_PERSONALIZED,
    LIMITED_ADS,
    NONE
}
