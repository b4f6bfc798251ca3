// Stand-in for the Teragence SDK's TgSdkLocationTrigger (com.teragence.client, not served by any
// registry): which location a measurement is made for.
package com.teragence.client

enum class TgSdkLocationTrigger {
    CURRENT_LOCATION,
}
