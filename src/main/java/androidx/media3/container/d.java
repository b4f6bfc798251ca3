package androidx.media3.container;

/**
 * A pair of bounds, lower then upper (as in VERSION_1_6 or ContainerDimension's (n, 5)), that
 * the version ranges and dimensions of de.pellatec.truth extend.
 */
public abstract class d {

    public final int first;
    public final int second;

    public d(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
