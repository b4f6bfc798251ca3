/*
 * Maps each CellType constant's ordinal to a fixed case number from 1 to 5, so a switch over
 * CellType can read $SwitchMap$com$cyleren$CellType[value.ordinal()].
 */
package com.cyleren;

public abstract class CellTypeSwitchMap {
    public static final int[] $SwitchMap$com$cyleren$CellType;

    static {
        // The array is sized by the enum's runtime length, and a slot never assigned stays 0,
        // which no case uses. Each assignment has its own try, so a NoSuchFieldError skips only
        // that one entry.
        int[] map = new int[CellType.values().length];
        try {
            map[CellType.LTE_CELL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[CellType.NR_CELL.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[CellType.GSM_CELL.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[CellType.CDMA_CELL.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[CellType.WCDMA_CELL.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$cyleren$CellType = map;
    }
}
