// Stand-in for com.facebook.ads.MediaView (Facebook Audience Network SDK): the view a native ad's media
// shows in. Its SDK part (MediaViewApi) comes from DynamicLoaderFactory; with no ads here it shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;
import com.facebook.ads.internal.api.AdComponentViewApi;
import com.facebook.ads.internal.api.MediaViewApi;
import com.facebook.ads.internal.api.MediaViewConstructorParams;

public class MediaView extends FrameLayout {
    public MediaViewConstructorParams mConstructorParams;
    public MediaViewApi mMediaViewApi;
    public AdComponentViewApi mAdComponentViewApi;

    public MediaView(Context context) {
        super(context);
        mConstructorParams = new MediaViewConstructorParams(context);
    }

    public void attachAdComponentViewApi(MediaViewApi api) {
        mAdComponentViewApi = api.getAdComponentViewApi();
    }
}
