/*
 * Empty class with only a no-argument constructor.
 */
package com.cyleren;

public final class Placeholder {
    public Placeholder() {}
}
