// Stand-in for com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory (Facebook Audience Network
// SDK): gives the loader of the SDK's view parts. The stand-in's parts show no media: no ad ever fills.
package com.facebook.ads.internal.dynamicloading;

import android.content.Context;
import com.facebook.ads.MediaView;
import com.facebook.ads.internal.api.AdComponentViewApi;
import com.facebook.ads.internal.api.MediaViewApi;
import com.facebook.ads.internal.api.MediaViewConstructorParams;

public final class DynamicLoaderFactory {
    private static final DynamicLoader LOADER = new DynamicLoader();

    private DynamicLoaderFactory() {
    }

    public static DynamicLoader makeLoader(Context context) {
        return LOADER;
    }

    public static final class DynamicLoader {
        public MediaViewApi createMediaViewApi() {
            AdComponentViewApi component = new AdComponentViewApi() {
            };
            return new MediaViewApi() {
                @Override
                public void initialize(MediaViewConstructorParams params, MediaView mediaView) {
                    // No ad media to put in the view.
                }

                @Override
                public AdComponentViewApi getAdComponentViewApi() {
                    return component;
                }
            };
        }
    }
}
