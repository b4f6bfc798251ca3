/*
 * Callback contract that receives a Location inside a suspending call, taking the continuation
 * explicitly.
 */
package de.pellatec.truth;

import android.location.Location;

public interface LocationSuspendListener {
    Object onLocation(Location location, kotlin.coroutines.Continuation gVar);
}
