/*
 * Lets a WorkManager constraints builder require any connected network.
 */
package io.bravovia.work.extensions

import androidx.work.Constraints
import androidx.work.NetworkType

internal fun Constraints.Builder.requireConnectedNetwork() = setRequiredNetworkType(NetworkType.CONNECTED)
