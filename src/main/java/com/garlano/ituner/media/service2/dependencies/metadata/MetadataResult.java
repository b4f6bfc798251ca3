/*
 * Pairs possibly null radio metadata with the Date its fetch started, as returned by
 * MetadataFetchTask.call.
 */
package com.garlano.ituner.media.service2.dependencies.metadata;

import com.garlano.mytuner.dataprovider.api.RadioMetadata;

import java.util.Date;

public final class MetadataResult {
    public final RadioMetadata metadata;
    public final Date fetchedAt;

    public MetadataResult(RadioMetadata metadata, Date fetchedAt) {
        this.metadata = metadata;
        this.fetchedAt = fetchedAt;
    }
}
