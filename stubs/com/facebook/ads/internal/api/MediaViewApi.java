// Stand-in for com.facebook.ads.internal.api.MediaViewApi (Facebook Audience Network SDK): the SDK side of
// a MediaView.
package com.facebook.ads.internal.api;

import com.facebook.ads.MediaView;

public interface MediaViewApi {
    void initialize(MediaViewConstructorParams params, MediaView mediaView);

    AdComponentViewApi getAdComponentViewApi();
}
