package com.tordato.countryradios.base.customviews;

/**
 * One entry per HeaderVersion constant; an entry left at 0 matches no case.
 */
public abstract class ViewStyleSwitchMap {
    // Ordinal lookup table used by switch statements over HeaderVersion.
    public static final int[] $SwitchMap$com$tordato$countryradios$base$customviews$ViewStyle;

    static {
        int[] map = new int[HeaderVersion.values().length];
        // A missing constant at run time leaves the entry 0 instead of failing class loading.
        try {
            HeaderVersion style = HeaderVersion.AlternativeWithoutIcon;
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$tordato$countryradios$base$customviews$ViewStyle = map;
    }
}
