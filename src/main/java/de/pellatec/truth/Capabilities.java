/*
 * Interface of four boolean queries; one compares two d instances, the other three take no
 * arguments.
 */
package de.pellatec.truth;

public interface Capabilities {
    boolean isReady();

    boolean isSameFormat(androidx.media3.container.d first, androidx.media3.container.d second);

    boolean isSupported();

    boolean isEnabled();
}
