// Stand-in for com.google.android.gms.ads.AdActivity (Google Mobile Ads SDK): the activity full-screen
// ads show in. No ad fills here, so it only closes when started.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Bundle;

public final class AdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
