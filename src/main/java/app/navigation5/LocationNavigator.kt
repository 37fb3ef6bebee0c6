/*
 * Declares two callbacks that each receive a latitude and longitude pair.
 */
package app.navigation5

interface LocationNavigator {
  fun onLocationUpdated(latitude: Double, longitude: Double)

  fun onLocationRequested(latitude: Double, longitude: Double)
}
