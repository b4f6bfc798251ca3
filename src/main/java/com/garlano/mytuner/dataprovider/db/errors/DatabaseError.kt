package com.garlano.mytuner.dataprovider.db.errors

/**
 * What checking the database file found: NO_ERRORS keeps it, anything else has it copied again
 * from the app's assets.
 */
enum class DatabaseError {
    NO_ERRORS,
    DB_MISSING,
    WRONG_SCHEMA,
    SETTINGS_ERROR,
    OTHER,
}
