package com.garlano.coreprovider.ads.banners

/**
 * The banner settings read anew on each use: how long a banner shows before it is reloaded.
 */
interface BannerDynamicParameters {
    val restartTimeMillis: Long
}
