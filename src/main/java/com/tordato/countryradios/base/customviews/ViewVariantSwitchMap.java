package com.tordato.countryradios.base.customviews;

/**
 * One entry per SearchHeaderVersion constant; an entry left at 0 matches no case.
 */
public abstract class ViewVariantSwitchMap {
    // Ordinal lookup table used by switch statements over SearchHeaderVersion.
    public static final int[] $SwitchMap$com$tordato$countryradios$base$customviews$ViewVariant;

    static {
        int[] map = new int[SearchHeaderVersion.values().length];
        // If the constant is gone at run time, the error is swallowed and the entry stays 0.
        try {
            SearchHeaderVersion variant = SearchHeaderVersion.AlternativeWithoutIcon;
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$tordato$countryradios$base$customviews$ViewVariant = map;
    }
}
