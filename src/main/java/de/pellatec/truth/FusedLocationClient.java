/*
 * Contract for location access that returns Play services Tasks. It covers one-shot current and
 * last location, starting updates delivered to a Looper callback or a PendingIntent, and removing
 * them by callback or PendingIntent. EmptyFusedLocationClient implements it by completing every
 * call at once with null.
 */
package de.pellatec.truth;

import android.app.PendingIntent;
import android.os.Looper;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;

public interface FusedLocationClient {
    Task getCurrentLocation(int i, CancellationToken cancellationToken);

    Task getLastLocation();

    Task removeLocationUpdates(LocationCallback locationCallback);

    Task removeLocationUpdates(PendingIntent pendingIntent);

    Task requestUpdatesOnLooper(EsimInfo esimInfo, com.cellrebel.sdk.utils.location.b callback, Looper looper);

    Task requestUpdatesToIntent(EsimInfo esimInfo, PendingIntent pendingIntent);
}
