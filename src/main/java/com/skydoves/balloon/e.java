/*
 * Builds seven int lookup tables once, in the static initializer. Each table is sized from the
 * length of an array returned by g.e and filled with small case numbers, and every unwritten entry
 * keeps the default 0. The fourth table is the one published as a.
 */
package com.skydoves.balloon;

public abstract class e {

    /**
     * This holds the fourth table: its length is that of the array from g.e(2), entry 1 maps to 1
     * and every other entry stays 0, so a lookup at index 0 yields 0.
     */
    public static final int[] a;

    // Switch lookup tables indexed by enum ordinal.
    static {

        int[] firstMapping = new int[androidx.constraintlayout.core.g.e(4).length];

        // Each store is guarded only against NoSuchFieldError; an index past the array's length
        // would instead throw ArrayIndexOutOfBoundsException and fail class initialization.
        try {
            firstMapping[0] = 1;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            firstMapping[1] = 2;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            firstMapping[2] = 3;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            firstMapping[3] = 4;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        int[] secondMapping = new int[androidx.constraintlayout.core.g.e(2).length];

        try {
            secondMapping[0] = 1;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            secondMapping[1] = 2;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        int[] thirdMapping = new int[androidx.constraintlayout.core.g.e(5).length];

        // Indices are filled out of order here: 1, 3, 2, 4 and 0 receive 1 through 5, so index 0
        // maps to 5 and index 3 maps to 2.
        try {
            thirdMapping[1] = 1;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            thirdMapping[3] = 2;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            thirdMapping[2] = 3;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            thirdMapping[4] = 4;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            thirdMapping[0] = 5;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        int[] fourthMapping = new int[androidx.constraintlayout.core.g.e(2).length];

        try {
            fourthMapping[1] = 1;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        a = fourthMapping;
        // Index 0 is never written here, so it stays 0 while indices 1 to 4 map to themselves.
        int[] fifthMapping = new int[androidx.constraintlayout.core.g.e(5).length];

        try {
            fifthMapping[1] = 1;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            fifthMapping[2] = 2;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            fifthMapping[3] = 3;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            fifthMapping[4] = 4;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        // Indices 2, 3, 0 and 1 receive 1 to 4, so index 0 maps to 3.
        int[] sixthMapping = new int[androidx.constraintlayout.core.g.e(4).length];

        try {
            sixthMapping[2] = 1;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            sixthMapping[3] = 2;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            sixthMapping[0] = 3;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            sixthMapping[1] = 4;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        // The first two stores match the previous table, but indices 1 and 0 swap: index 1 maps to
        // 3 and index 0 maps to 4.
        int[] seventhMapping = new int[androidx.constraintlayout.core.g.e(4).length];

        try {
            seventhMapping[2] = 1;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            seventhMapping[3] = 2;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            seventhMapping[1] = 3;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            seventhMapping[0] = 4;
        } catch (NoSuchFieldError ignored) {
            ;
        }
    }
}
