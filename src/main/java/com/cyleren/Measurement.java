/*
 * Mutable holder of a count, a float weight and a size.
 */
package com.cyleren;

public final class Measurement {

    public int count;
    public float weight;
    public int size;

    public Measurement() {
    }
}
