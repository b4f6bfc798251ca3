/*
 * GeoTruthHttpResult variant with no fields, unlike ErrorResult, which carries a message.
 */
package de.pellatec.truth;

public final class NoResult implements GeoTruthHttpResult {
}
