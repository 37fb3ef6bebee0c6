package app.location2

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.core.AppLogger
import app.core.ui.isLocationEnabled
import app.core.ui.isOnSite
import app.core.ui.locationEnabledFlow
import app.core.ui.permissionChangeFlow
import app.errors.LocationRequestError
import app.geo.GeoDistance
import app.location.BaseUseCase
import app.location2.LocationProvider.LocationPriority
import tracking.Tracker
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Provides the device location:
 *
 * * Determines if the device is on site and passes this on to [setOnSiteStatusUseCase]
 * * Only requests location updates while the app is resumed and the location is collected
 * * Exposes the device location to the rest of the app via [getLocationUpdates]
 *
 * Compose consumers can get this provider via [LocalLocationProvider].
 */
class LocationProvider2(
    context: Context,
    private val coroutineScope: CoroutineScope,

    // Use case sets whether the device is on site or not
    private val setOnSiteStatusUseCase: BaseUseCase,

    private val tracker: Tracker,
) : LocationProvider,
    DefaultLifecycleObserver {
    private val fusedClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    // We use a shared flow with 1 replay in order for new subscribers to immediately receive
    // the last location, emulating the behaviour of a 1-size state flow
    private val locationUpdates = MutableSharedFlow<Location>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
        extraBufferCapacity = 0,
    )

    /**
     * Location updates are requested while this flow has at least one subscriber
     */
    override fun getLocationUpdates(): Flow<Location> = locationUpdates

    /**
     * This holds the last value handled, whether a real fix or a reset copy. Incoming fixes are
     * compared against it to drop duplicates.
     */
    private var lastLocation: Location? = null
    private val initialLocation: Location? = lastLocation
    private var requesting = false
    /**
     * This starts as true, so nothing is requested before the first onResume, even if the flow is
     * already collected.
     */
    private var paused = true

    private var mode: LocationPriority = LocationPriority.Balanced
    private val appContext = context.applicationContext
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            // A null lastLocation is handled like a reset.
            handleLocationUpdate(locationResult.lastLocation)
        }
    }

    init {
        // Start or stop location updates depending on whether the location is collected
        locationUpdates.subscriptionCount
            .map { it > 0 }
            .distinctUntilChanged()
            .onEach { hasSubscribers ->
                if (hasSubscribers) {
                    startIfActive()
                } else {
                    // The priority falls back to Balanced when the last collector leaves, so a
                    // Precise request doesn't carry over to the next collector.
                    mode = LocationPriority.Balanced
                    stopUpdates()
                }
            }.launchIn(coroutineScope)

        context.permissionChangeFlow(
            scope = coroutineScope,
            permissions = listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ),
        ).onEach { changes ->
            AppLogger.debug(TAG) { "Location permission change detected" }

            // A grant of either permission is enough to try starting. Otherwise the location is
            // reset and updates stop.
            if (changes.any { change -> change == PackageManager.PERMISSION_GRANTED }) {
                startIfActive()
            } else {
                handleLocationUpdate(null)
                stopUpdates()
            }
        }.launchIn(coroutineScope)

        context.locationEnabledFlow(
            scope = coroutineScope,
        ).onEach { enabled ->
            AppLogger.debug(TAG) { "Location enabled change detected" }

            if (enabled) {
                startIfActive()
            } else {
                handleLocationUpdate(null)
                stopUpdates()
            }
        }.launchIn(coroutineScope)
    }

    /**
     * Sets the priority used for location updates and restarts running updates with it.
     */
    override fun setLocationPriority(mode: LocationPriority) {
        // Setting the same mode again doesn't restart running updates.
        if (this.mode == mode) return
        this.mode = mode

        // When nothing is running, the new mode is only picked up at the next start.
        if (requesting) {
            stopUpdates()
            startIfActive()
        }
    }

    @SuppressLint("MissingPermission")
    private fun requestUpdates(
        intervalMillis: Long,
        priority: Int,
    ) {
        if (mode == LocationPriority.Off) {
            return
        }

        val locationEnabled = appContext.isLocationEnabled

        // Either fine or coarse permission is enough to request updates.
        val permission1 = ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION)
        val permission2 = ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION)

        if (locationEnabled &&
            (
                permission1 == PackageManager.PERMISSION_GRANTED ||
                    permission2 == PackageManager.PERMISSION_GRANTED
                )
        ) {
            AppLogger.debug(TAG) { "Requesting location updates with mode $mode" }

            // The minimum interval equals the interval, so updates arrive no more often than
            // intervalMillis.
            val request = LocationRequest.Builder(intervalMillis)
                .setMinUpdateIntervalMillis(intervalMillis)
                .setPriority(priority)
                .setWaitForAccurateLocation(true)
                .build()

            // Callbacks run on the main looper. On failure, stopUpdates clears requesting, so a
            // later start can try again.
            fusedClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
                .addOnFailureListener { error ->
                    AppLogger.error(throwable = error, tag = TAG) { "Could not request location updates" }

                    tracker.trackProviderEvent(
                        LocationRequestError(
                            message = error.message,
                            googlePlayServicesEnabled = hasGooglePlayServices(),
                        )
                    )

                    stopUpdates()
                }
        } else {
            AppLogger.debug(TAG) { "Could not request location updates due to missing permission" }

            stopUpdates()
        }
    }

    /**
     * Starts location updates if the app is resumed, updates aren't requested yet
     * and the location flow has subscribers.
     */
    private fun startIfActive() {
        // This guard keeps the callback from being registered twice.
        if (paused || requesting) return
        if (locationUpdates.subscriptionCount.value == 0) return

        requesting = true

        requestUpdates(
            intervalMillis = mode.intervalMillis,
            priority = mode.priority,
        )
    }

    /**
     * Stops requesting location updates.
     */
    private fun stopUpdates() {
        fusedClient.removeLocationUpdates(locationCallback)

        requesting = false

        AppLogger.debug(TAG) { "Stopped requesting location updates" }
    }

    /**
     * Handles location updates emitted from the provider implementation, and a locally-derived
     * value for resets
     */
    private fun handleLocationUpdate(location: Location?) {
        val newLocation = when (location) {
            null -> {
                // The reset is applied to a copy, so the Location already emitted to collectors
                // isn't modified. If nothing was received yet, the result stays null.
                lastLocation?.let { Location(it).apply { reset() } }
            }

            else -> location
        }

        // Only coordinates are compared. A fix at the same latitude and longitude but with a
        // different accuracy or time is dropped. Repeated nulls are never treated as duplicates.
        val alreadyPresent = lastLocation != null &&
            lastLocation?.latitude == newLocation?.latitude &&
            lastLocation?.longitude == newLocation?.longitude

        if (alreadyPresent) return

        lastLocation = newLocation

        AppLogger.debug(TAG) { "Location change $newLocation" }

        // Update the origin in our shared [GeoDistance]. A reset copy clears it, like a missing location.
        if (newLocation != null && location != null) {
            GeoDistance.setOrigin(newLocation.latitude, newLocation.longitude)
            val onSite = newLocation.isOnSite()
            setOnSiteStatusUseCase.setOnSite(onSite)

            // With replay 1 and DROP_OLDEST, tryEmit never suspends and replaces the previous
            // value.
            locationUpdates.tryEmit(newLocation)
        } else {
            // Nothing is emitted here, so collectors and the replay cache keep their previous
            // value.
            GeoDistance.setOrigin(null, null)
            setOnSiteStatusUseCase.setOnSite(false)
        }

        // Execute the use case to determine if the user is on site
        coroutineScope.launch {
            setOnSiteStatusUseCase.observe().collect()
        }
    }

    private fun hasGooglePlayServices(): Boolean =
        GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(appContext) == ConnectionResult.SUCCESS

    override fun onPause(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onPause(owner)

        // This must be set before stopping, so no start triggered by another flow can slip in
        // while the app is paused.
        paused = true

        stopUpdates()
    }

    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)

        paused = false

        // This only starts if someone collects location.
        startIfActive()
    }

    companion object {
        private const val TAG = "LocationProvider"
    }
}
