/*
 * FusedLocationClient implementation that does no work. Each of its six methods ignores its
 * arguments and returns a Task already completed with a null result, so callers that await it or
 * attach listeners see immediate success and never receive a location.
 */
package de.pellatec.truth;

import android.app.PendingIntent;
import android.os.Looper;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class EmptyFusedLocationClient implements FusedLocationClient {
    /**
     * The priority and token are ignored, and since the returned task is already complete,
     * cancelling the token has no effect on it.
     */
    public final Task getCurrentLocation(int i, CancellationToken cancellationToken) {
        return Tasks.forResult((Object) null);
    }

    public final Task getLastLocation() {
        return Tasks.forResult((Object) null);
    }

    public final Task removeLocationUpdates(LocationCallback locationCallback) {
        return Tasks.forResult((Object) null);
    }

    public final Task requestUpdatesOnLooper(EsimInfo esimInfo, com.cellrebel.sdk.utils.location.b callback, Looper looper) {
        return Tasks.forResult((Object) null);
    }

    public final Task requestUpdatesToIntent(EsimInfo esimInfo, PendingIntent pendingIntent) {
        return Tasks.forResult((Object) null);
    }

    public final Task removeLocationUpdates(PendingIntent pendingIntent) {
        return Tasks.forResult((Object) null);
    }
}
