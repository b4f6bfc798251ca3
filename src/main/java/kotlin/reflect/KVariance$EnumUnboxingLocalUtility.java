/*
 * Maps the variance codes 1 to 3 to their names, with "null" for any other code, and also holds
 * two small arithmetic and string helpers.
 */
package kotlin.reflect;

public final /* synthetic */ class KVariance$EnumUnboxingLocalUtility {
    public static String stringValueOf(int i) {
        if (i == 1) {
            return "INVARIANT";
        }
        if (i == 2) {
            return "IN";
        }
        if (i == 3) {
            return "OUT";
        }
        return "null";
    }

    public static long remainingWithFloor(long end, long start, long budget, long floor) {
        // Example: end 150, start 100, budget 200 gives 150; an elapsed time of 300 would give
        // -100, so the floor applies.
        return Math.max(floor, budget - (end - start));
    }

    public static String buildWithCapacity(int capacity, String prefix, int suffix) {
        return new StringBuilder(capacity).append(prefix).append(suffix).toString();
    }
}
