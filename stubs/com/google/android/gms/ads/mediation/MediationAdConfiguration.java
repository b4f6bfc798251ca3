// Stand-in for com.google.android.gms.ads.mediation.MediationAdConfiguration (Google Mobile Ads SDK): what
// a mediation adapter is given for one load.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

/**
 * Unlike the SDK's, it carries no bid response, watermark or test flag.
 */
public class MediationAdConfiguration {
    private final Context context;
    private final Bundle serverParameters;
    private final Bundle mediationExtras;

    public MediationAdConfiguration(Context context, Bundle serverParameters, Bundle mediationExtras) {
        this.context = context;
        this.serverParameters = serverParameters;
        this.mediationExtras = mediationExtras;
    }

    public Context getContext() {
        return context;
    }

    public Bundle getServerParameters() {
        return serverParameters;
    }

    public Bundle getMediationExtras() {
        return mediationExtras;
    }
}
