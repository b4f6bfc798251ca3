/*
 * Static holder whose initialisation passes two ServiceFactory2 probes to JsonFieldReader.x and
 * exposes a constant zero.
 */
package de.pellatec.truth;

import com.tordato.countryradios.screens.regions.detail.JsonFieldReader;

public abstract class SharedDefaults {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // The returned values are not stored; only the effects of the calls remain.
        JsonFieldReader.x(ServiceFactory2.okHttpProbe);
        JsonFieldReader.x(ServiceFactory2.requestBodyProbe);
    }
}
