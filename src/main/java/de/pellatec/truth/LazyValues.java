/*
 * Holds one lazily created value made by JsonFieldReader.x from
 * ServiceFactory2.regionsInitializer.
 */
package de.pellatec.truth;

import com.tordato.countryradios.screens.regions.detail.JsonFieldReader;

public abstract class LazyValues {
    public static final kotlin.Lazy regionsLazy = JsonFieldReader.x(ServiceFactory2.regionsInitializer);
}
