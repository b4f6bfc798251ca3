/*
 * Empty marker interface that declares no methods, so implementing it only adds a type.
 */
package de.pellatec.truth;

public interface ConfigMarker {
}
