package de.pellatec.truth

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.CancellationSignal
import android.os.HandlerThread
import de.pellatec.truth.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.Executors
import java.util.function.Consumer

/**
 * Retrieves the location as specified in Play's LocationRequest's priority.
 */
internal class DefaultLocationProvider(
    internal val client: FusedLocationClient,
    private val settings: com.criteo.publisher.h,
) : LocationRequester {

    @Volatile
    private var lastLocation: Location? = null
    /**
     * True only when client is an EmptyFusedLocationClient; the true branches below then use
     * LocationManager providers instead of client.
     */
    internal val useFusedClient = client is EmptyFusedLocationClient

    /**
     * Created and started on first use; reading its looper blocks until the thread has prepared
     * one.
     */
    private val handlerThread by lazy {
        HandlerThread(DefaultLocationProvider::class.java.simpleName).apply { start() }
    }
    internal val looper by lazy { handlerThread.looper }
    /**
     * Single thread on which LocationManager.getCurrentLocation delivers its result.
     */
    private val executor by lazy { Executors.newSingleThreadExecutor() }

    /**
     * Emits the most recent location of each update for [request].
     */
    @SuppressLint("MissingPermission")
    override fun observeLocations(request: CellMeasurement): Flow<Location?> =
        if (useFusedClient) {
            // request.signalType is used as a Priority constant here; a null provider gives an
            // empty flow.
            val locationProvider = getProviderName(request.signalType)
            (locationProvider?.let { providerLocations(it, request.timestamp, request.accuracy) } ?: emptyFlow())
                .map { location -> listOf(location) }
        } else {
            // Both branches emit lists so one map picks the newest fix by time; an empty batch
            // emits null.
            LocationUpdatesProducer(request)
        }.map { locations -> locations.maxByOrNull(Location::time) }
            .onEach { location -> updateLastLocation(listOfNotNull(location)) }

    /**
     * Same as [FusedLocationProviderClient.removeLocationUpdates].
     *
     * @param intent Pending intent that was given during [requestLocationUpdates].
     */
    override fun requestUpdates(intent: PendingIntent): Deferred<Void?> {
        // A failure removing from LocationManager is ignored so the client removal below still
        // runs.
        runCatching {
            (settings.b as LocationManager?)?.removeUpdates(intent)
        }
        return com.facebook.appevents.codeless.j.a(client.removeLocationUpdates(intent))
    }

    /**
     * Returns a known or current location within [timeout] milliseconds, or null.
     */
    override suspend fun getLocation(maxAge: Long, priority: Int, timeout: Long): Location? =
        withTimeoutOrNull(timeout) {
            // The timeout covers both steps, so a slow fresh request returns null; maxAge is also
            // passed as the buffer.
            getLastKnownLocation(maxAge) ?: requestCurrentLocation(priority, maxAge)
        }

    /**
     * Same as [FusedLocationProviderClient.requestLocationUpdates].
     *
     * @param request Request description.
     * @param intent when notification of an event is needed.
     * @param sideEffect Whether to also register the intent with the LocationManager.
     */
    @SuppressLint("MissingPermission")
    override fun registerUpdates(
        request: CellMeasurement,
        intent: PendingIntent,
        sideEffect: Boolean,
    ): Deferred<Void?> =
        if (useFusedClient) {
            // Completed at once, since LocationManager registration returns nothing to wait for.
            startLocationUpdates(request, intent)
            CompletableDeferred<Void?>().apply { complete(null) }
        } else {
            // sideEffect only adds a LocationManager registration; client registration happens
            // either way.
            if (sideEffect) startLocationUpdates(request, intent)
            com.facebook.appevents.codeless.j.a(client.requestLocationUpdates(request, intent))
        }

    /**
     * Requests the current Location.
     * If the Location is not available, then null is returned instead.
     *
     * @param priority One of [Priority] constants.
     */
    internal suspend fun requestCurrentLocation(
        priority: Int,
        buffer: Long?,
    ): Location? {
        val location = if (useFusedClient) {
            getCurrentLocationCompat(priority)
        } else {
            getCurrentLocationFallback(priority, buffer)
        }
        // The last location can be updated even when the value returned below is filtered to null.
        updateLastLocation(listOfNotNull(location))
        return location?.takeIf { kotlin.collections.K.n(it) }
    }

    /**
     * Requests the current location from the [LocationManager] provider matching [priority].
     *
     * @param priority One of [Priority] constants.
     * @return Location or null if no provider is available
     */
    @SuppressLint("MissingPermission")
    private suspend fun getCurrentLocationCompat(
        priority: Int,
    ): Location? {
        val providerName = getProviderName(priority) ?: return null

        val deferred = CompletableDeferred<Location?>()
        val signal = CancellationSignal()
        // Cancelling the signal completes deferred with null, so await returns null.
        signal.setOnCancelListener { deferred.complete(null) }

        // getCurrentLocation with an Executor exists from API 30; older versions take the first
        // update of a listener flow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val consumer = Consumer<Location?> { resultingLocation ->
                deferred.complete(resultingLocation)
            }
            val locationManager = settings.b as LocationManager?

            if (locationManager == null) {
                // Without a LocationManager the signal is cancelled, ending the wait through the
                // listener above.
                signal.cancel()
            } else {
                locationManager.getCurrentLocation(
                    providerName,
                    signal,
                    executor,
                    consumer,
                )
            }
        } else {
            // first() suspends until one fix arrives, then cancels the flow, which removes the
            // listener.
            deferred.complete(providerLocations(providerName, 0L, 0f).first())
        }

        val location = try {
            deferred.await()
        } finally {
            signal.cancel()
        }
        updateLastLocation(listOfNotNull(location))
        return location
    }

    /**
     * Requests the current location through the fused client.
     *
     * @see FusedLocationProviderClient.getCurrentLocation
     */
    @SuppressLint("MissingPermission")
    private suspend fun getCurrentLocationFallback(
        priority: Int,
        buffer: Long?,
    ): Location? {
        if (useFusedClient) return null
        // Below API 31 the current location is the newest fix of the first batch from a request
        // built from priority and buffer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            val request = CellMeasurement(0L, 0f, priority, 0L, 1, buffer)
            return LocationUpdatesProducer(request).first()?.maxByOrNull(Location::time)
        }
        return try {
            val source = CancellationTokenSource()
            com.facebook.appevents.codeless.j.c(client.getCurrentLocation(priority, source.token), source::cancel)
        } catch (e: SecurityException) {
            null
        }
    }

    /**
     * Emits the locations reported by [provider] of the [LocationManager].
     */
    @SuppressLint("MissingPermission")
    private fun providerLocations(
        provider: String,
        minTime: Long,
        minDistance: Float,
    ): Flow<Location> = callbackFlow {
        // trySend never blocks the looper thread; a location is dropped if the channel buffer is
        // full.
        val listener = LocationListener { location -> trySend(location) }
        (settings.b as LocationManager?)?.requestLocationUpdates(provider, minTime, minDistance, listener, looper)
        awaitClose {
            (settings.b as LocationManager?)?.removeUpdates(listener)
        }
    }

    private fun getProviderName(priority: Int): String? {
        // Providers are tried in this order, passive last; null when none is accepted.
        if (priority == Priority.PRIORITY_HIGH_ACCURACY) {
            val allowedProviders = listOf(
                "fused",
                LocationManager.GPS_PROVIDER,
                LocationManager.NETWORK_PROVIDER,
            )
            allowedProviders.forEach lit@{ name ->
                if (settings.w(name)) return name
            }
            if (settings.w(LocationManager.PASSIVE_PROVIDER)) {
                return LocationManager.PASSIVE_PROVIDER
            }
            return null
        }

        return when (priority) {
            Priority.PRIORITY_BALANCED_POWER_ACCURACY, Priority.PRIORITY_LOW_POWER -> {
                when {
                    settings.w(LocationManager.NETWORK_PROVIDER) -> LocationManager.NETWORK_PROVIDER
                    settings.w(LocationManager.PASSIVE_PROVIDER) -> LocationManager.PASSIVE_PROVIDER
                    else -> null
                }
            }
            Priority.PRIORITY_PASSIVE -> {
                when {
                    settings.w(LocationManager.PASSIVE_PROVIDER) -> LocationManager.PASSIVE_PROVIDER
                    else -> null
                }
            }
            else -> null
        }
    }

    private fun startLocationUpdates(
        request: CellMeasurement,
        intent: PendingIntent,
    ) {
        val providerName = getProviderName(request.signalType)
        // Blank names are skipped as well as null.
        if (providerName.isNullOrBlank()) return
        (settings.b as LocationManager?)?.requestLocationUpdates(
            providerName,
            request.timestamp,
            request.accuracy,
            intent,
        )
    }

    /**
     * An empty list leaves the value unchanged. The first fix is stored without the K.n check;
     * later ones must be strictly newer, e.g. time 900 never replaces 1000.
     */
    private fun updateLastLocation(list: List<Location>) {
        val candidate = list.maxByOrNull(Location::time) ?: return
        val old = lastLocation
        if (old == null || (candidate.time > old.time && kotlin.collections.K.n(candidate))) {
            lastLocation = candidate
        }
    }

    /**
     * Returns the most recent known Location that is not older than [maxAge],
     * or null if none is available or valid.
     */
    @SuppressLint("MissingPermission")
    private suspend fun getLastKnownLocation(maxAge: Long): Location? {
        // Initially tries to fetch the cached location
        val cachedLocation = lastLocation?.let { kotlin.collections.K.e(maxAge, it) }
            ?.takeIf { kotlin.collections.K.n(it) }
        // A cached fix that survives K.e and K.n skips all provider queries.
        if (cachedLocation != null) return cachedLocation

        // Retrieves the most recent location from any provider
        val providerLocations = runCatching {
            ((settings.b as LocationManager?)?.allProviders.orEmpty() + "fused")
                .distinct()
                .mapNotNull { name ->
                    runCatching { (settings.b as LocationManager?)?.getLastKnownLocation(name) }.getOrNull()
                }
        }.getOrNull()
        // Every provider plus "fused" is queried once, per-provider failures are dropped, and the
        // newest fix is checked against maxAge before falling back to client.
        val fastestMaxAge = kotlin.collections.K.a(providerLocations.orEmpty())
            .maxByOrNull(Location::time)
            ?.let { kotlin.collections.K.e(maxAge, it) }
            // Falls back to the last location of the fused client
            ?: com.facebook.appevents.codeless.j.b(client.lastLocation, maxAge) { null }
                ?.let { kotlin.collections.K.e(maxAge, it) }

        // Stored even when the filter below returns null.
        updateLastLocation(listOfNotNull(fastestMaxAge))
        return fastestMaxAge?.takeIf { kotlin.collections.K.n(it) }
    }
}
