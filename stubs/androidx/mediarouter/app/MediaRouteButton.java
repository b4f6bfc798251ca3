// Stand-in for androidx.mediarouter's MediaRouteButton (androidx.mediarouter:mediarouter), which Maven Central
// does not serve here: the Cast stand-in offers one device, so a tap selects its route at once (where the
// library would offer a chooser), and the Cast stand-in starts a session on it. Only the members the app uses.
package androidx.mediarouter.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.google.android.gms.cast.framework.CastContext;

public class MediaRouteButton extends View {

    public MediaRouteButton(Context context) {
        this(context, null);
    }

    public MediaRouteButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaRouteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Selects the stand-in device's route. */
    @Override
    public boolean performClick() {
        super.performClick();
        CastContext.getSharedInstance(getContext()).getSessionManager().startSessionOnDevice();
        return true;
    }
}
