package app.core.ui

import android.location.Location
import app.geo.GeoDistance

/**
 * Returns the distance in meters between this location and a target location.
 *
 * @param latitude Target latitude.
 * @param longitude Target longitude.
 * @return Distance in meters.
 * @sample
 * ```
 * userLocation.distanceMetersTo(targetLat, targetLng)
 * ```
 */
fun Location.distanceMetersTo(latitude: Double, longitude: Double): Int =
    GeoDistance.distanceMetres(latitude, longitude, this.latitude, this.longitude)

/**
 * Checks if this location is within the allowed range for the app.
 *
 * @return True if within range, false otherwise.
 * @sample
 * ```
 * userLocation.isOnSite()
 * ```
 */
fun Location.isOnSite(): Boolean =
    GeoDistance.isWithinRange(
        targetLatitude = this.latitude,
        targetLongitude = this.longitude
    )
