/*
 * Lookup tables that turn enum ordinals into small case numbers for switch statements: one for the
 * three c constants and one for three of the I0 constants.
 */
package com.vungle.ads.internal.privacy;

import com.vungle.ads.internal.model.I0;

public abstract class d {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] is = new int[c.values().length];
        is[c.DISABLE_ID.ordinal()] = 1;
        is[c.FALLBACK.ordinal()] = 2;
        is[c.ALLOW_ID.ordinal()] = 3;
        $EnumSwitchMapping$0 = is;
        // Any I0 constant not set below keeps the array default 0, which matches no case.
        int[] is1 = new int[I0.values().length];
        is1[I0.DISABLE_ID.ordinal()] = 1;
        is1[I0.ALLOW_ID.ordinal()] = 2;
        is1[I0.LEGACY.ordinal()] = 3;
        $EnumSwitchMapping$1 = is1;
    }
}
