// Stand-in for com.google.android.gms.ads.mediation.MediationConfiguration (Google Mobile Ads SDK): one ad
// format and its server parameters, given to an adapter's initialize.
package com.google.android.gms.ads.mediation;

import android.os.Bundle;

public class MediationConfiguration {
    private final String format;
    private final Bundle serverParameters;

    public MediationConfiguration(String format, Bundle serverParameters) {
        this.format = format;
        this.serverParameters = serverParameters;
    }

    public String getFormat() {
        return format;
    }

    public Bundle getServerParameters() {
        return serverParameters;
    }
}
