// Stand-in for com.mobilefuse.sdk.MobileFuseBannerAd (MobileFuse SDK): the app uses its sizes.
package com.mobilefuse.sdk;

public class MobileFuseBannerAd {
    public enum AdSize {
        BANNER_ADAPTIVE, BANNER_320x50, BANNER_300x250, BANNER_728x90
    }
}
