/*
 * Contract for anything that can hand out a LocationDao2 configuration object.
 */
package de.pellatec.truth;

public interface ConfigSource {
    LocationDao2 getConfig();
}
