// Stand-in for com.applovin.adview.AppLovinFullscreenActivity (AppLovin SDK): the activity its full-screen
// ads show in. No ad fills here, so it closes. a and b are the SDK's posted steps as the app's merged
// callback holders call them: both end the activity.
package com.applovin.adview;

import android.app.Activity;
import android.os.Bundle;

public class AppLovinFullscreenActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    /** Posted dismiss. */
    public static void a(AppLovinFullscreenActivity activity) {
        activity.finish();
    }

    /** Posted dismiss after the ad's shown time (ms); with no ad, the time doesn't matter. */
    public static void b(AppLovinFullscreenActivity activity, Long shownMillis) {
        activity.finish();
    }
}
