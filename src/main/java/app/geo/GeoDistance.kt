/*
 * Computes great-circle distances in metres, scaled by a fixed factor, converts metres into a
 * walking estimate and keeps one optional origin in object-wide state. setOrigin stores or clears
 * that origin, distanceFromCachedOrigin measures from it, and formatDuration turns walking minutes
 * into an arrival clock time.
 */
package app.geo

import app.core.LanguageSettings
import app.di.globalKoinComponent
import app.format2.LocalizationHolder
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Clock
import org.koin.core.component.get

/** Distance helpers (metres, walking minutes). */
object GeoDistance {
    /**
     * setOrigin sets or clears both fields together, so they are either both null or both
     * non-null.
     */
    private var cachedLatitude: Double? = null
    private var cachedLongitude: Double? = null

    fun distanceMetres(
        lat1: Double,
        lon1: Double,
        lat2: Double,
        lon2: Double,
    ): Int {
        val r = 6372.8 // Earth radius in kilometers
        val radLat1 = toRadians(lat1)
        val radLon1 = toRadians(lon1)
        val radLat2 = toRadians(lat2)
        val radLon2 = toRadians(lon2)
        val deltaLat = radLat2 - radLat1
        val deltaLon = radLon2 - radLon1
        val a =
            sin(deltaLat / 2).let { deltaLat2 ->
                deltaLat2 * deltaLat2 +
                    sin(deltaLon / 2).let { deltaLon2 -> deltaLon2 * deltaLon2 } *
                    cos(radLat1) * cos(radLat2)
            }
        val c = 2 * asin(sqrt(a))
        val distanceKm = c * r // Haversine formula
        // This is the haversine distance in kilometres, converted to metres and multiplied by
        // 1.28. Two points 0.01 degrees of latitude apart are about 1112 m apart and are reported
        // as 1424.
        return (distanceKm * 1000 * 1.28).roundToInt() // Return in meters, with correction factor
    }

    /**
     * Giving only one coordinate throws IllegalStateException before any assignment, so the stored
     * origin stays unchanged.
     */
    fun setOrigin(
        latitude: Double?,
        longitude: Double?,
    ) {
        if (latitude != null && longitude != null) {
            cachedLatitude = latitude
            cachedLongitude = longitude
        } else if (latitude == null && longitude == null) {
            cachedLatitude = null
            cachedLongitude = null
        } else {
            error("Both latitude and longitude must be set or null.")
        }
    }

    /**
     * Returns null until an origin has been set.
     */
    fun distanceFromCachedOrigin(targetLatitude: Double, targetLongitude: Double): Int? {
        val lat = cachedLatitude ?: return null
        val lon = cachedLongitude ?: return null
        return distanceMetres(lat, lon, targetLatitude, targetLongitude)
    }

    fun isWithinRange(targetLatitude: Double, targetLongitude: Double): Boolean {
        // Measures from a fixed coordinate pair. The result already includes the 1.28 factor, so
        // the inclusive 1000 limit matches about 781 m of raw haversine distance.
        val distanceMetres = distanceMetres(48.535005, 9.280692, targetLatitude, targetLongitude)
        return distanceMetres <= 1000.0
    }

    fun toWalkingMinutes(metres: Int): MetresAsWalkingMinutes {
        val rounded = (metres / 10) * 10
        val adjustedRounded =
            if (metres - rounded < rounded + 10 - metres) rounded else rounded + 10
        // Minutes come from the unrounded metres divided by 90 and are never below 1: 1234 m gives
        // 14 and 30 m gives 1.
        val minutes = (metres / 90.0).roundToInt().coerceAtLeast(1)
        return MetresAsWalkingMinutes(adjustedRounded, minutes)
    }

    data class MetresAsWalkingMinutes(val metres: Int, val walkingMinutes: Int) {

        fun formatDuration(): String {
            // The arrival time is now plus the walking minutes. The instant's ISO string goes to
            // the 24-hour formatter in the DACH region and to the 12-hour one elsewhere.
            val time = globalKoinComponent.get<Clock>().now().plus(walkingMinutes.minutes)
            return if (LanguageSettings.hasDachRegion()) {
                LocalizationHolder.timeFormatter24.format(time.toString())
            } else {
                LocalizationHolder.timeFormatter12.format(time.toString())
            }
        }
    }
}
