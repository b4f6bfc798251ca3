/*
 * Runnable with two kinds that forwards its stored values to one static call. Kind 0 passes a work
 * database, the old and new work specs, schedulers, a name, ids and a flag to WorkerUpdater.c. Any
 * other kind passes a session manager, creative type, two owners, a flag, a WebView and text to
 * DtbOmSdkSessionManager.d. Each constructor fixes its own kind, so the slots always hold what the
 * matching case reads.
 */
package androidx.work.impl;

import android.webkit.WebView;

import androidx.work.impl.model.WorkSpec;

import com.amazon.device.ads.DtbOmSdkSessionManager;
import com.iab.omid.library.amazon.adsession.CreativeType;
import com.iab.omid.library.amazon.adsession.Owner;

import java.util.List;
import java.util.Set;

public final class e implements Runnable {
    public final int b;
    public final Object f;
    public final Object g;
    public final Object h;
    /**
     * Shared by both kinds; it carries the run-managed flag for kind 0 and the session flag for
     * kind 1.
     */
    public final boolean c;
    public final Object j;
    public final String d;
    public final Object i;


    public e(WorkDatabase database, WorkSpec workSpec, WorkSpec newWorkSpec, List schedulers, String name, Set ids, boolean flag) {
        this.b = 0;
        this.f = database;
        this.g = workSpec;
        this.h = newWorkSpec;
        // In kind 0, i holds the schedulers and j the ids; kind 1 swaps these roles and puts the
        // second owner in i and the WebView in j.
        this.i = schedulers;
        this.d = name;
        this.j = ids;
        this.c = flag;
    }

    public e(DtbOmSdkSessionManager sessionManager, CreativeType creativeType, Owner firstOwner, Owner secondOwner, boolean flag, WebView webView, String text) {
        this.b = 1;
        this.f = sessionManager;
        this.g = creativeType;
        this.h = firstOwner;
        this.i = secondOwner;
        this.c = flag;
        this.j = webView;
        this.d = text;
    }

    @Override
    public final void run() {
        // Only the two constructors set b, to 0 or 1, so the default case runs only for kind 1.
        switch (this.b) {
            case 0:
                WorkDatabase workDatabase = (WorkDatabase) this.f;
                WorkSpec workSpec = (WorkSpec) this.g;
                WorkSpec workSpecToConfigure = (WorkSpec) this.h;
                List schedulers = (List) this.i;
                String name = this.d;
                Set ids = (Set) this.j;
                boolean runManaged = this.c;
                WorkerUpdater.c(workDatabase, workSpec, workSpecToConfigure, schedulers, name, ids, runManaged);
                return;
            default:
                DtbOmSdkSessionManager sessionManager = (DtbOmSdkSessionManager) this.f;
                CreativeType creativeType = (CreativeType) this.g;
                Owner firstOwner = (Owner) this.h;

                WebView webView = (WebView) j;

                String text = this.d;
                Owner secondOwner = (Owner) this.i;
                // The arguments go in the order the second constructor took them, with the second
                // owner read back from i and the WebView from j.
                DtbOmSdkSessionManager.d(sessionManager, creativeType, firstOwner, secondOwner, this.c, webView, text);
                return;
        }
    }
}
