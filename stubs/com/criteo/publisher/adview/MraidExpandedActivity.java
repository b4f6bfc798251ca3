// Stand-in for com.criteo.publisher.adview.MraidExpandedActivity (Criteo Publisher SDK): the activity an
// expanded MRAID ad shows in.
package com.criteo.publisher.adview;

import android.app.Activity;

public class MraidExpandedActivity extends Activity {
}
