/*
 * Android LocationListener that hands each new Location to a ChannelForwarder callback and ignores
 * provider and status events.
 */
package de.pellatec.truth;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public final class LocationForwarder implements LocationListener {

    public final kotlin.jvm.functions.Function1 callback;

    public LocationForwarder(ChannelForwarder channelForwarder) {
        this.callback = channelForwarder;
    }

    public final void onLocationChanged(Location location) {
        // The callback runs on whatever thread the location updates are delivered on.
        this.callback.invoke(location);
    }

    public final void onProviderDisabled(String str) {
    }

    public final void onProviderEnabled(String str) {
    }

    public final void onStatusChanged(String str, int i, Bundle bundle) {
    }
}
