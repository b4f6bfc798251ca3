/*
 * GeoTruthHttpResult variant that carries one message string, stored as given.
 */
package de.pellatec.truth;

public final class ErrorResult implements GeoTruthHttpResult {
    public final String message;

    public ErrorResult(String message) {
        this.message = message;
    }
}
