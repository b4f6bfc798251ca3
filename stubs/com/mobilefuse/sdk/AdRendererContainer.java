// Stand-in for com.mobilefuse.sdk.AdRendererContainer (MobileFuse SDK): the view an ad renders in. a is its
// posted close step: it empties the container.
package com.mobilefuse.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class AdRendererContainer extends FrameLayout {
    public AdRendererContainer(Context context) {
        super(context);
    }

    public static void a(AdRendererContainer container) {
        container.removeAllViews();
    }
}
