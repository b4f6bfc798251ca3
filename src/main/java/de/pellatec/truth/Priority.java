/*
 * Abstract base that holds one int value, fixed at construction and extended by HighPriority.
 */
package de.pellatec.truth;

public abstract class Priority {
    public final int value;

    public Priority(int i) {
        this.value = i;
    }
}
