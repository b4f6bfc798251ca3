// Stand-in for com.amazon.device.ads.DtbOmSdkSessionManager (Amazon APS SDK): its open-measurement
// session for a creative's WebView. With no ads shown, no session is ever started.
package com.amazon.device.ads;

import android.webkit.WebView;
import com.iab.omid.library.amazon.adsession.CreativeType;
import com.iab.omid.library.amazon.adsession.Owner;

public class DtbOmSdkSessionManager {
    /** The SDK's posted call that starts a session on the main thread; a stand-in has nothing to measure. */
    public static void d(DtbOmSdkSessionManager manager, CreativeType creativeType, Owner impressionOwner,
            Owner mediaEventsOwner, boolean isolateVerificationScripts, WebView webView, String customReferenceData) {
    }
}
