// Stand-in for com.criteo.publisher.integration.Integration (Criteo Publisher SDK): how the SDK is used.
package com.criteo.publisher.integration;

public enum Integration {
    FALLBACK, STANDALONE, IN_HOUSE, GAM_APP_BIDDING, CUSTOM_APP_BIDDING, ADMOB_MEDIATION, MOPUB_MEDIATION
}
