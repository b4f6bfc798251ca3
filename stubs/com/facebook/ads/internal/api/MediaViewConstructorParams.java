// Stand-in for com.facebook.ads.internal.api.MediaViewConstructorParams (Facebook Audience Network SDK).
package com.facebook.ads.internal.api;

import android.content.Context;

public class MediaViewConstructorParams {
    private final Context context;

    public MediaViewConstructorParams(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
