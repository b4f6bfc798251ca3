package com.garlano.ituner.media.service2.dependencies.metadata;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * The mode field picks the behaviour of apply. Mode 0 turns an Integer into a timer built from the
 * delay. Any other mode reads a Cursor: that role (the transport library's) is
 * ItemMapperLibraryRoles', left out.
 */
public final class ItemMapper implements Function {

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
                Scheduler scheduler = Schedulers.computation();
                // Negative delays are clamped to zero, e.g. -5 becomes 0.
                long clampedDelay = Math.max(delaySeconds, 0L);

                return Observable.timer(clampedDelay, unit, scheduler);
            }
            // Every other mode (the cursor reader) is ItemMapperLibraryRoles'.
            default:
                throw new IllegalArgumentException("mode " + mode);
        }
    }
}
