/*
 * Subclass of androidx.media3.container.d built from two ints, with one shared instance built from
 * (0, 6).
 */
package de.pellatec.truth;

public final class BaseVersionRange extends androidx.media3.container.d {

    public static final BaseVersionRange VERSION_0_6 = new BaseVersionRange(0, 6);

    public BaseVersionRange(int min, int max) {
        super(min, max);
    }
}
