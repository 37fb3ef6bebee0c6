package app.location2

import android.location.Location
import androidx.lifecycle.DefaultLifecycleObserver
import kotlinx.coroutines.flow.Flow

/**
 * Source of [Location] updates for the app.
 */
interface LocationProvider : DefaultLifecycleObserver {

    /**
     * Priority modes for adjusting location requests.
     */
    enum class LocationPriority(
        /** Desired interval, in milliseconds, between location updates. */
        val intervalMillis: Long,
        /** Location request priority value used when requesting updates. */
        val priority: Int,
    ) {
        /**
         * Intervals in milliseconds: Precise every 1000 (1 s), Balanced every 10000 (10 s).
         */
        Precise(1000, 100),
        Balanced(10000, 102),
        /**
         * Off holds 0 in both fields rather than a real interval and priority.
         */
        Off(0, 0),
    }

    /**
     * @return Stream of the latest [Location] values.
     */
    fun getLocationUpdates(): Flow<Location>

    /**
     * Adjusts the effective update interval and priority.
     *
     * @param mode The desired sampling priority and interval.
     */
    fun setLocationPriority(mode: LocationPriority)
}
