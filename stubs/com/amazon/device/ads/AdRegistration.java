// Stand-in for com.amazon.device.ads.AdRegistration (Amazon APS / Transparent Ad Marketplace SDK): the
// SDK's registration and settings. It keeps what it is told; no bid is ever requested.
package com.amazon.device.ads;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public final class AdRegistration {
    private static String appKey;
    private static boolean loggingEnabled;
    private static boolean testMode;
    private static boolean geoLocationEnabled;
    private static DTBAdNetworkInfo adNetworkInfo;
    private static CMPFlavor cmpFlavor;
    private static ConsentStatus consentStatus = ConsentStatus.UNKNOWN;
    private static final List<SlotGroup> slotGroups = new ArrayList<>();
    private static AdRegistration instance;

    private AdRegistration() {
    }

    /**
     * The context is ignored in this stub, unlike the APS SDK, which uses it to set itself up;
     * here each call only stores the latest app key and returns one shared instance.
     */
    public static synchronized AdRegistration getInstance(String appKey, Context context) {
        AdRegistration.appKey = appKey;
        if (instance == null) {
            instance = new AdRegistration();
        }
        return instance;
    }

    public static synchronized boolean isInitialized() {
        return instance != null;
    }

    public static void enableLogging(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static void enableTesting(boolean enabled) {
        testMode = enabled;
    }

    public static boolean isTestMode() {
        return testMode;
    }

    public static void useGeoLocation(boolean enabled) {
        geoLocationEnabled = enabled;
    }

    public static void setAdNetworkInfo(DTBAdNetworkInfo info) {
        adNetworkInfo = info;
    }

    public static void setCMPFlavor(CMPFlavor flavor) {
        cmpFlavor = flavor;
    }

    public static void setConsentStatus(ConsentStatus status) {
        consentStatus = status;
    }

    public static ConsentStatus getConsentStatus() {
        return consentStatus;
    }

    public static synchronized void addSlotGroup(SlotGroup group) {
        slotGroups.add(group);
    }

    public static synchronized SlotGroup getSlotGroup(String name) {
        for (SlotGroup group : slotGroups) {
            if (group.name.equals(name)) {
                return group;
            }
        }
        return null;
    }

    public enum CMPFlavor {
        CMP_NOT_DEFINED, GOOGLE_CMP, MOPUB_CMP
    }

    public enum ConsentStatus {
        UNKNOWN, CONSENT_NOT_DEFINED, EXPLICIT_YES, EXPLICIT_NO
    }

    public static final class SlotGroup {
        final String name;
        final List<DTBAdSize> slots = new ArrayList<>();

        public SlotGroup(String name) {
            this.name = name;
        }

        public void addSlot(DTBAdSize size) {
            slots.add(size);
        }
    }
}
