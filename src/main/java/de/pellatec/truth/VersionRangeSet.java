/*
 * Subclass of androidx.media3.container.d built from two ints, with three shared instances built
 * from (1, 6), (2, 6) and (3, 6).
 */
package de.pellatec.truth;

public final class VersionRangeSet extends androidx.media3.container.d {

    public static final VersionRangeSet VERSION_1_6 = new VersionRangeSet(1, 6);
    public static final VersionRangeSet VERSION_3_6 = new VersionRangeSet(3, 6);
    public static final VersionRangeSet VERSION_2_6 = new VersionRangeSet(2, 6);

    public VersionRangeSet(int i, int i2) {
        super(i, i2);
    }
}
