package com.garlano.coreprovider.ads.natives.admob

import com.google.android.gms.ads.nativead.NativeAd

/**
 * Returns true if the ad provides an icon asset.
 */
internal fun NativeAd.hasIcon(): Boolean {
    return this.icon != null
}

/**
 * True for video content or any image; null media counts as no video.
 */
internal fun NativeAd.needsMediaView(): Boolean {
    return mediaContent?.videoController?.hasVideoContent() == true || images.isNotEmpty()
}
