/*
 * Contract for a source exposing a range, an update Flow, a Priority and a BaseVersionRange.
 */
package de.pellatec.truth;

public interface GeoDataSource {
    androidx.media3.container.d getRange();

    kotlinx.coroutines.flow.Flow getUpdates();

    Priority getPriority();

    BaseVersionRange getBaseRange();
}
