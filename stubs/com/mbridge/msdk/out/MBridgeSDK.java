// Stand-in for com.mbridge.msdk.out.MBridgeSDK (Mintegral SDK): keeps the consent status it is given
// (1 granted, 0 denied).
package com.mbridge.msdk.out;

import android.content.Context;

public class MBridgeSDK {
    private int consentStatus = -1;

    public void setConsentStatus(Context context, int status) {
        this.consentStatus = status;
    }

    public int getConsentStatus() {
        return consentStatus;
    }
}
