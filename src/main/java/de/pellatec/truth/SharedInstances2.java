/*
 * Five shared instances of a subclass of com.criteo.publisher.logging.c, told apart only by
 * identity because the class adds no state.
 */
package de.pellatec.truth;

public final class SharedInstances2 extends com.criteo.publisher.logging.c {
    public static final SharedInstances2 FIRST = new SharedInstances2();
    public static final SharedInstances2 FOURTH = new SharedInstances2();
    public static final SharedInstances2 FIFTH = new SharedInstances2();
    public static final SharedInstances2 SECOND = new SharedInstances2();
    public static final SharedInstances2 THIRD = new SharedInstances2();
}
