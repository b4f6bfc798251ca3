/*
 * Creates and caches one LocationProvider2 in LocationModule.instance. getConfig returns that
 * value, building it from the gt_config string resource when it is unset. buildConfig parses the
 * resource into GeoTruthSettings and wraps them in a LocationModule, or returns an hls.c carrying
 * an error message when u.N rejects the resource or parsing fails.
 */
package de.pellatec.truth;

import android.content.Context;
import android.util.Log;

import com.tordato.radios.no.R;

import de.pellatec.truth.components.room.GtDatabase;

public final class TruthProvider {
    public static volatile GtDatabase database;
    public static final Object lock = new Object();
    public static final TruthProvider INSTANCE = new TruthProvider();

    public static LocationProvider2 buildConfig(Context context) {
        String configBlob = context.getString(R.string.gt_config);
        if (kotlin.text.u.N(configBlob)) {
            return new com.google.android.exoplayer2.source.hls.c("gt_config was not specified");
        }
        Object result;
        try {
            result = com.facebook.appevents.n.a(configBlob);
        } catch (Throwable th) {
            // Parse errors are turned into a failure value so they can be logged below instead of
            // propagating.
            result = com.criteo.publisher.logging.c.e(th);
        }
        Throwable error = kotlin.k.a(result);
        if (error == null) {
            GeoTruthSettings settings = (GeoTruthSettings) result;
            // The application context is stored, so the module holds no reference to a
            // shorter-lived context passed in.
            return new LocationModule(context.getApplicationContext(), settings);
        }
        Log.e("geo-truth", "config blob could not be created", error);
        return new com.google.android.exoplayer2.source.hls.c("config blob could not be created");
    }

    /**
     * Synchronized on this instance, so concurrent first calls build only once; an hls.c error
     * result is stored like a success and returned on later calls.
     */
    public final synchronized LocationProvider2 getConfig(Context context) {
        LocationProvider2 provider2;
        provider2 = LocationModule.instance;
        if (provider2 == null) {
            provider2 = buildConfig(context);
            LocationModule.instance = provider2;
        }
        return provider2;
    }
}
