/*
 * Immutable set of 22 numeric and boolean settings with value equality. The boxed-argument
 * constructor replaces each null with a default and hands the results to the primitive
 * constructor, which only stores them. withLastUpdateTimeMs builds a copy that differs in one
 * field. equals and hashCode cover all 22 fields, including lastUpdateTimeMs, so configs are equal
 * only when every field matches.
 */
package de.pellatec.truth;

public final class LocationConfig implements ConfigMarker {
    public final float accuracyMeters;
    public final boolean allowMockLocation;
    public final long backgroundIntervalMs;
    public final long cacheMs;
    public final long expiryMs;
    public final long idleIntervalMs;
    public final long lastUpdateTimeMs;
    public final long longTimeoutMs;
    public final long maxAgeMs;
    public final long maxDurationMs;
    public final long maxSizeBytes;
    public final long maxWaitMs;
    public final float minAccuracyMeters;
    public final long minUpdateIntervalMs;
    public final float minDistanceMeters;
    public final long retentionMs;
    public final long retryDelayMs;
    public final int priority;
    public final long sampleIntervalMs;
    public final long shortTimeoutMs;
    public final boolean waitForAccurateLocation;
    public final int maxRetries;

    /**
     * Stores the arguments without checks, so negative durations, zero retries or NaN floats are
     * kept as given; the parameter order differs from the field declaration order.
     */
    public LocationConfig(long idleIntervalMs, long maxAgeMs, long sampleIntervalMs, long backgroundIntervalMs, long shortTimeoutMs, long longTimeoutMs, long retryDelayMs, long expiryMs, int priority, float minDistanceMeters, long minUpdateIntervalMs, long lastUpdateTimeMs, boolean waitForAccurateLocation, long maxWaitMs, boolean allowMockLocation, long retentionMs, long cacheMs, float accuracyMeters, float minAccuracyMeters, long maxDurationMs, long maxSizeBytes, int maxRetries) {
        this.idleIntervalMs = idleIntervalMs;
        this.maxAgeMs = maxAgeMs;
        this.sampleIntervalMs = sampleIntervalMs;
        this.backgroundIntervalMs = backgroundIntervalMs;
        this.shortTimeoutMs = shortTimeoutMs;
        this.longTimeoutMs = longTimeoutMs;
        this.retryDelayMs = retryDelayMs;
        this.expiryMs = expiryMs;
        this.priority = priority;
        this.minDistanceMeters = minDistanceMeters;
        this.minUpdateIntervalMs = minUpdateIntervalMs;
        this.lastUpdateTimeMs = lastUpdateTimeMs;
        this.waitForAccurateLocation = waitForAccurateLocation;
        this.maxWaitMs = maxWaitMs;
        this.allowMockLocation = allowMockLocation;
        this.retentionMs = retentionMs;
        this.cacheMs = cacheMs;
        this.accuracyMeters = accuracyMeters;
        this.minAccuracyMeters = minAccuracyMeters;
        this.maxDurationMs = maxDurationMs;
        this.maxSizeBytes = maxSizeBytes;
        this.maxRetries = maxRetries;
    }

    /**
     * Copies the other 21 fields into a new instance and leaves the input untouched. Because
     * lastUpdateTimeMs takes part in equals, the copy equals the original only if the new time
     * matches the old one.
     */
    public static LocationConfig withLastUpdateTimeMs(LocationConfig locationConfig, long lastUpdateTimeMs) {
        return new LocationConfig(locationConfig.idleIntervalMs, locationConfig.maxAgeMs, locationConfig.sampleIntervalMs, locationConfig.backgroundIntervalMs, locationConfig.shortTimeoutMs, locationConfig.longTimeoutMs, locationConfig.retryDelayMs, locationConfig.expiryMs, locationConfig.priority, locationConfig.minDistanceMeters, locationConfig.minUpdateIntervalMs, lastUpdateTimeMs, locationConfig.waitForAccurateLocation, locationConfig.maxWaitMs, locationConfig.allowMockLocation, locationConfig.retentionMs, locationConfig.cacheMs, locationConfig.accuracyMeters, locationConfig.minAccuracyMeters, locationConfig.maxDurationMs, locationConfig.maxSizeBytes, locationConfig.maxRetries);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocationConfig)) {
            return false;
        }
        LocationConfig locationConfig = (LocationConfig) obj;
        if (this.idleIntervalMs != locationConfig.idleIntervalMs) {
            return false;
        }
        if (this.maxAgeMs != locationConfig.maxAgeMs) {
            return false;
        }
        if (this.sampleIntervalMs != locationConfig.sampleIntervalMs) {
            return false;
        }
        if (this.backgroundIntervalMs != locationConfig.backgroundIntervalMs) {
            return false;
        }
        if (this.shortTimeoutMs != locationConfig.shortTimeoutMs) {
            return false;
        }
        if (this.longTimeoutMs != locationConfig.longTimeoutMs) {
            return false;
        }
        if (this.retryDelayMs != locationConfig.retryDelayMs) {
            return false;
        }
        if (this.expiryMs != locationConfig.expiryMs) {
            return false;
        }
        if (this.priority != locationConfig.priority) {
            return false;
        }
        // Float.compare is used instead of !=, so two NaN values count as equal and 0.0f and -0.0f
        // count as different, which keeps equals reflexive.
        if (Float.compare(this.minDistanceMeters, locationConfig.minDistanceMeters) != 0) {
            return false;
        }
        if (this.minUpdateIntervalMs != locationConfig.minUpdateIntervalMs) {
            return false;
        }
        // The timestamp is compared too, so two configs built from the same null arguments at
        // different moments are usually unequal.
        if (this.lastUpdateTimeMs != locationConfig.lastUpdateTimeMs) {
            return false;
        }
        if (this.waitForAccurateLocation != locationConfig.waitForAccurateLocation) {
            return false;
        }
        if (this.maxWaitMs != locationConfig.maxWaitMs) {
            return false;
        }
        if (this.allowMockLocation != locationConfig.allowMockLocation) {
            return false;
        }
        if (this.retentionMs != locationConfig.retentionMs) {
            return false;
        }
        if (this.cacheMs != locationConfig.cacheMs) {
            return false;
        }
        if (Float.compare(this.accuracyMeters, locationConfig.accuracyMeters) != 0) {
            return false;
        }
        if (Float.compare(this.minAccuracyMeters, locationConfig.minAccuracyMeters) != 0) {
            return false;
        }
        if (this.maxDurationMs != locationConfig.maxDurationMs) {
            return false;
        }
        if (this.maxSizeBytes != locationConfig.maxSizeBytes) {
            return false;
        }
        if (this.maxRetries != locationConfig.maxRetries) {
            return false;
        }
        return true;
    }

    /**
     * Folds the same 22 fields as equals, in constructor order, with a factor of 31 at each step.
     * Longs are passed to f.c, the int priority to f.a, floats to e.a, and booleans and maxRetries
     * are added inline. Any field added to equals needs a matching step here.
     */
    public final int hashCode() {
        int combineLongHash = androidx.media3.exoplayer.dash.f.c(androidx.media3.exoplayer.dash.f.c(androidx.media3.exoplayer.dash.f.c(androidx.media3.exoplayer.dash.f.c(androidx.media3.exoplayer.dash.f.c(androidx.media3.exoplayer.dash.f.c(androidx.media3.exoplayer.dash.f.c(Long.hashCode(this.idleIntervalMs) * 31, 31, this.maxAgeMs), 31, this.sampleIntervalMs), 31, this.backgroundIntervalMs), 31, this.shortTimeoutMs), 31, this.longTimeoutMs), 31, this.retryDelayMs), 31, this.expiryMs);
        int h = com.airbnb.lottie.model.layer.e.a(this.minDistanceMeters, androidx.media3.exoplayer.dash.f.a(this.priority, combineLongHash, 31), 31);
        int afterLastUpdate = androidx.media3.exoplayer.dash.f.c(androidx.media3.exoplayer.dash.f.c(h, 31, this.minUpdateIntervalMs), 31, this.lastUpdateTimeMs);
        // Booleans contribute Boolean.hashCode, which is 1231 for true and 1237 for false, before
        // the running value is multiplied by 31.
        int afterMaxWait = androidx.media3.exoplayer.dash.f.c((Boolean.hashCode(this.waitForAccurateLocation) + afterLastUpdate) * 31, 31, this.maxWaitMs);
        int afterCache = androidx.media3.exoplayer.dash.f.c(androidx.media3.exoplayer.dash.f.c((Boolean.hashCode(this.allowMockLocation) + afterMaxWait) * 31, 31, this.retentionMs), 31, this.cacheMs);
        int afterAccuracy = com.airbnb.lottie.model.layer.e.a(this.accuracyMeters, afterCache, 31);
        int afterMaxSize = androidx.media3.exoplayer.dash.f.c(androidx.media3.exoplayer.dash.f.c(com.airbnb.lottie.model.layer.e.a(this.minAccuracyMeters, afterAccuracy, 31), 31, this.maxDurationMs), 31, this.maxSizeBytes);
        // The last field is added with no further multiply, so maxRetries 15 adds exactly 15,
        // because Integer.hashCode returns the value itself.
        return Integer.hashCode(this.maxRetries) + afterMaxSize;
    }

    /**
     * Each null argument takes a default and non-null values pass through, so all nulls yield the
     * stock configuration. Defaults in ms are: idle 3,600,000 (1 h), maxAge 1000L*60*60*72 =
     * 259,200,000 (72 h), sample 1,800,000 (30 min), background 10,800,000 (3 h), shortTimeout
     * 3,550,000 (59 min 10 s), longTimeout 61,200,000 (17 h), retryDelay 180,000 (3 min), expiry
     * and maxDuration 10,950,000 (3 h 2 min 30 s), minUpdate 10,000 (10 s), maxWait 120,000 (2
     * min), cache 21,600,000 (6 h), and retention 15,552,000,000 (180 days).
     */
    public LocationConfig(Long idleIntervalMs, Long maxAgeMs, Long sampleIntervalMs, Long backgroundIntervalMs, Long shortTimeoutMs, Long longTimeoutMs, Long retryDelayMs, Long expiryMs, Integer priority, Float minDistanceMeters, Long minUpdateIntervalMs, Long lastUpdateTimeMs, Boolean waitForAccurateLocation, Long maxWaitMs, Boolean allowMockLocation, Long retentionMs, Long cacheMs, Float accuracyMeters, Float minAccuracyMeters, Long maxDurationMs, Long maxSizeBytes, Integer maxRetries) {
        // The 1000L factor makes the products long, and retention needs its L suffix because
        // 15,552,000,000 exceeds the int range. The other defaults are priority 102, minDistance
        // and accuracy 1000.0f, minAccuracy 250.0f, maxSize 50,000,000, maxRetries 15,
        // waitForAccurateLocation true and allowMockLocation false. lastUpdateTimeMs defaults to
        // the wall-clock time read once per construction.
        this(idleIntervalMs != null ? idleIntervalMs.longValue() : 3600000, maxAgeMs != null ? maxAgeMs.longValue() : 1000L * 60 * 60 * 72, sampleIntervalMs != null ? sampleIntervalMs.longValue() : 1000L * 60 * 30, backgroundIntervalMs != null ? backgroundIntervalMs.longValue() : 1000L * 60 * 60 * 3, shortTimeoutMs != null ? shortTimeoutMs.longValue() : 3550000, longTimeoutMs != null ? longTimeoutMs.longValue() : 61200000, retryDelayMs != null ? retryDelayMs.longValue() : 180000, expiryMs != null ? expiryMs.longValue() : 10950000, priority != null ? priority.intValue() : 102, minDistanceMeters != null ? minDistanceMeters.floatValue() : 1000.0f, minUpdateIntervalMs != null ? minUpdateIntervalMs.longValue() : 10000, lastUpdateTimeMs != null ? lastUpdateTimeMs.longValue() : System.currentTimeMillis(), waitForAccurateLocation != null ? waitForAccurateLocation.booleanValue() : true, maxWaitMs != null ? maxWaitMs.longValue() : 120000, allowMockLocation != null ? allowMockLocation.booleanValue() : false, retentionMs != null ? retentionMs.longValue() : 15552000000L, cacheMs != null ? cacheMs.longValue() : 21600000, accuracyMeters != null ? accuracyMeters.floatValue() : 1000.0f, minAccuracyMeters != null ? minAccuracyMeters.floatValue() : 250.0f, maxDurationMs != null ? maxDurationMs.longValue() : 10950000, maxSizeBytes != null ? maxSizeBytes.longValue() : 50000000, maxRetries != null ? maxRetries.intValue() : 15);
    }
}
