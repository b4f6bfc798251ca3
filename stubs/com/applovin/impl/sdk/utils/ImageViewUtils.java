// Stand-in for com.applovin.impl.sdk.utils.ImageViewUtils (AppLovin SDK). The app only names the type.
package com.applovin.impl.sdk.utils;

public final class ImageViewUtils {
    private ImageViewUtils() {
    }
}
