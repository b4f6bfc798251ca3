/*
 * Contract for a location source: fetching and location-change handling take a continuation
 * argument and return Object, and it also exposes a scope, its LocationConfig state, update
 * requests and stop.
 */
package de.pellatec.truth;

import android.location.Location;

public interface LocationProvider2 {
    Object fetchLocation(kotlin.coroutines.g continuation);

    kotlinx.coroutines.o0 getScope();

    LocationConfig getState();

    Object onLocationChanged(Location location, kotlin.coroutines.g continuation);

    Object requestUpdate(UpdateRequest request);

    void stop();
}
