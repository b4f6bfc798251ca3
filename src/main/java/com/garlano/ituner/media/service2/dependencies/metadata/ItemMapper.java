package com.garlano.ituner.media.service2.dependencies.metadata;

import android.database.Cursor;

import com.google.android.datatransport.runtime.scheduling.persistence.g;

import io.reactivex.functions.Function;
import io.reactivex.internal.operators.observable.P;
import io.reactivex.r;

import java.util.concurrent.TimeUnit;

/**
 * The mode field picks the behaviour of apply. Mode 0 turns an Integer into a P built from the
 * delay. Any other mode reads a Cursor.
 */
public final class ItemMapper implements Function, g {

    public final long delaySeconds;
    public final int mode;

    /**
     * Mode 0 with a fixed delay of 15 seconds.
     */
    public ItemMapper() {
        this.mode = 0;
        this.delaySeconds = 15L;
    }

    public ItemMapper(long delaySeconds) {
        this.mode = 1;
        this.delaySeconds = delaySeconds;
    }

    @Override
    public final Object apply(Object o) {
        switch (mode) {
            case 0: {
                // Input must be an Integer or the cast throws. Its value is not used.
                Integer it = (Integer) o;

                TimeUnit unit = TimeUnit.SECONDS;
                r scheduler = io.reactivex.schedulers.f.a;
                io.reactivex.internal.functions.d.b(unit, "unit is null");
                io.reactivex.internal.functions.d.b(scheduler, "scheduler is null");
                // Negative delays are clamped to zero, e.g. -5 becomes 0.
                long clampedDelay = Math.max(delaySeconds, 0L);

                return new P(clampedDelay, unit, scheduler);
            }
            case 1:
            // Every mode other than 0 takes the cursor branch.
            default: {
                Cursor cursor = (Cursor) o;

                // Reads column 0 of the row after the cursor's current position.
                cursor.moveToNext();
                long queued = cursor.getLong(0);

                return new com.google.android.datatransport.runtime.firebase.transport.g(queued, delaySeconds);
            }
        }
    }
}
