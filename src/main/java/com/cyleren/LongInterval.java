/*
 * Immutable pair of long start and end values.
 */
package com.cyleren;

import java.util.Locale;

public final class LongInterval {
    public final long start;
    public final long end;

    public LongInterval(long start, long end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public final String toString() {
        Locale locale = Locale.ENGLISH;
        // For start 5, the prefix "[5," is built here and passed with end and "]" to g.o for the
        // result.
        return android.support.v4.media.g.o(new StringBuilder("[").append(this.start).append(","), this.end, "]");
    }
}
