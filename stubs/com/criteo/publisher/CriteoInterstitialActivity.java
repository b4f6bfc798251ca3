// Stand-in for com.criteo.publisher.CriteoInterstitialActivity (Criteo Publisher SDK): the activity its
// interstitials show in. No ad fills here, so it closes. a is its close step as the app's holder calls it.
package com.criteo.publisher;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;

public class CriteoInterstitialActivity extends Activity {
    /** The number of interstitials closed; the app's holder reads it before a. */
    public static int h_2;

    /** Where the app's holder reports the interstitial's closing; none is set, as none shows. */
    public ResultReceiver d;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    public void a(boolean closedByUser) {
        h_2++;
        finish();
    }
}
