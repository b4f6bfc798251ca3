// Stand-in for com.inmobi.commons.core.configs.AdConfig (InMobi SDK): its ad settings; the app names the
// web asset cache part.
package com.inmobi.commons.core.configs;

public class AdConfig {
    private final WebAssetCacheConfig webAssetCacheConfig = new WebAssetCacheConfig();

    public WebAssetCacheConfig getWebAssetCacheConfig() {
        return webAssetCacheConfig;
    }

    public static class WebAssetCacheConfig {
        private final boolean enabled = false;

        public boolean isEnabled() {
            return enabled;
        }
    }
}
