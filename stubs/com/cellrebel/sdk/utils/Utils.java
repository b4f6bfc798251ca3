// Stand-in for the CellRebel SDK's Utils (com.cellrebel.sdk.utils, not served by any registry):
// m() tells whether measurement times are to be recorded, which is so while recordTimes is true.
package com.cellrebel.sdk.utils;

public final class Utils {
    public static volatile boolean recordTimes = true;

    private Utils() {
    }

    public static boolean m() {
        return recordTimes;
    }
}
