/*
 * Bundles a Context with a DeviceUtil so both travel as one value.
 */
package com.criteo.publisher.util

import android.content.Context

class DeviceEnvironment(
        val context: Context,
        val deviceUtil: DeviceUtil,
)
