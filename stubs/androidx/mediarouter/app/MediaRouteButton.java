// Stand-in for androidx.mediarouter's MediaRouteButton (androidx.mediarouter:mediarouter), which Maven Central
// does not serve here: no route (Cast device) is ever found, so the button stays hidden, as the library's
// does with no route. Only the members the app uses.
package androidx.mediarouter.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaRouteButton extends View {

    public MediaRouteButton(Context context) {
        this(context, null);
    }

    public MediaRouteButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaRouteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
    }
}
