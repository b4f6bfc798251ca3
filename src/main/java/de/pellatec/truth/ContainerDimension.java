/*
 * Subclass of d that adds four shared constants; they differ only in the first constructor
 * argument, 0 to 3, and all pass 5 as the second.
 */
package de.pellatec.truth;

public final class ContainerDimension extends androidx.media3.container.d {
    public static final ContainerDimension NONE = new ContainerDimension(0, 5);
    public static final ContainerDimension PRIMARY = new ContainerDimension(1, 5);
    public static final ContainerDimension SECONDARY = new ContainerDimension(2, 5);
    public static final ContainerDimension TERTIARY = new ContainerDimension(3, 5);

    public ContainerDimension(int i, int j) {
        super(i, j);
    }
}
