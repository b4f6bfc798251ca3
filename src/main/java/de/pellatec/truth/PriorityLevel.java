/*
 * Priority subclass with two shared levels: HIGH built with 2 and LOW built with 0.
 */
package de.pellatec.truth;

public final class PriorityLevel extends Priority {
    public static final PriorityLevel HIGH = new PriorityLevel(2);
    public static final PriorityLevel LOW = new PriorityLevel(0);

    public PriorityLevel(int i) {
        super(i);
    }
}
