/*
 * Carries where the near-me popup is placed and the session number it is shown at, with value
 * equality so two configs with the same pair compare equal and hash alike.
 */
package com.tordato.countryradios.remoteconfig.nearme;

public final class NearMePopupRemoteConfig {
    /**
     * Fallback of AFTER_PLAY at session 0.
     */
    public static final NearMePopupRemoteConfig DEFAULT = new NearMePopupRemoteConfig(NearMePopupLocation.AFTER_PLAY, 0);
    public final NearMePopupLocation popupLocation;
    public final int showAtSession;

    public NearMePopupRemoteConfig(NearMePopupLocation nearMePopupLocation, int i) {
        this.popupLocation = nearMePopupLocation;
        this.showAtSession = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NearMePopupRemoteConfig)) {
            return false;
        }
        NearMePopupRemoteConfig nearMePopupRemoteConfig = (NearMePopupRemoteConfig) obj;
        // Location is compared by reference, session by value.
        return this.popupLocation == nearMePopupRemoteConfig.popupLocation && this.showAtSession == nearMePopupRemoteConfig.showAtSession;
    }

    @Override
    public final int hashCode() {
        // Hash is 31 times the location hash plus the session; for a location hash of 2 and
        // session 3 that gives 65.
        return Integer.hashCode(this.showAtSession) + (this.popupLocation.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "NearMePopupRemoteConfig(popupLocation=" + this.popupLocation + ", showAtSession=" + this.showAtSession + ")";
    }
}
