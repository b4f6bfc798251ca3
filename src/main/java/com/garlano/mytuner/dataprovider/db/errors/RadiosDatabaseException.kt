package com.garlano.mytuner.dataprovider.db.errors

/**
 * The database could not be made ready; code tells at which step.
 */
class RadiosDatabaseException(message: String, val code: Int) : RuntimeException(message)
