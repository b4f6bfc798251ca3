/*
 * Holds one shared Lazy of RaterRemoteConfig, obtained by passing RaterConfigProvider.INSTANCE to
 * JsonFieldReader.createLazy.
 */
package com.tordato.countryradios.common;

import com.tordato.countryradios.screens.rater.remote.RaterRemoteConfig;
import com.tordato.countryradios.screens.regions.detail.JsonFieldReader;

import kotlin.Lazy;

public final class RegionDetailHolder {
    public static final Lazy<RaterRemoteConfig> regionDetail = JsonFieldReader.createLazy(RaterConfigProvider.INSTANCE);
}
