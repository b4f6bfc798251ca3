/*
 * Priority subclass whose shared HIGH constant carries value 1.
 */
package de.pellatec.truth;

public final class HighPriority extends Priority {
    public static final HighPriority HIGH = new HighPriority(1);

    public HighPriority(int i) {
        super(i);
    }
}
