// Stand-in for com.tappx.sdk.android.TappxPrivacyManager (Tappx SDK): keeps the consent settings it is given.
package com.tappx.sdk.android;

public class TappxPrivacyManager {
    private boolean autoPrivacyDisclaimerEnabled = true;
    private Boolean personalInfoConsent;
    private String gdprConsent;

    /**
     * Only stores the flag; this stub never shows a disclaimer, whereas Tappx shows its own
     * privacy disclaimer while the flag is on.
     */
    public void setAutoPrivacyDisclaimerEnabled(boolean enabled) {
        this.autoPrivacyDisclaimerEnabled = enabled;
    }

    public boolean isAutoPrivacyDisclaimerEnabled() {
        return autoPrivacyDisclaimerEnabled;
    }

    public void grantPersonalInfoConsent() {
        personalInfoConsent = true;
    }

    public void denyPersonalInfoConsent() {
        personalInfoConsent = false;
    }

    public Boolean getPersonalInfoConsent() {
        return personalInfoConsent;
    }

    public void setGDPRConsent(String consentString) {
        this.gdprConsent = consentString;
    }

    public String getGDPRConsent() {
        return gdprConsent;
    }
}
