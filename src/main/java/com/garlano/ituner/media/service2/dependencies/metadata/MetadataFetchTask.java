/*
 * Callable that fetches radio metadata for one station id and country. It wraps the metadata,
 * together with the time the call began, in a MetadataResult. Exceptions from the fetch are caught
 * rather than thrown to the caller.
 */
package com.garlano.ituner.media.service2.dependencies.metadata;

import com.garlano.mytuner.dataprovider.api.MetadataApi;
import com.garlano.mytuner.dataprovider.api.RadioMetadata;

import java.util.Date;
import java.util.concurrent.Callable;

public final class MetadataFetchTask implements Callable {

    public final long id;
    public final String apiKey, country;

    public MetadataFetchTask(String apiKey, long id, String country) {
        super();

        this.apiKey = apiKey;
        this.id = id;
        this.country = country;
    }

    @Override
    public final Object call() {
        long xId = id;
        String xCountry = country;
        // Taken before the request, so fetchedAt marks when the fetch started, not when it
        // finished.
        Date fetchDate = new Date();

        MetadataResult metadataResult;

        // Without an api key no request is made, and the result carries null metadata, just as it
        // does after a failed fetch, so callers cannot tell the two apart.
        if(apiKey == null) {
            metadataResult = new MetadataResult(
                    null,
                    fetchDate);
        } else {
            RadioMetadata metadata;
            try {
                // The last argument is the current Unix time in seconds.
                metadata = MetadataApi.fetchRadioMetadata(xCountry, apiKey, xId, System.currentTimeMillis() / 1000L);
            } catch (Throwable e){
                metadata = null;
            }

            metadataResult = new MetadataResult(metadata, fetchDate);
        }

        return metadataResult;
    }
}
