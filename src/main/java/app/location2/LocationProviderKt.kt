/*
 * Supplies the LocationProvider to composition; reading it without a provider throws.
 */
package app.location2

import androidx.compose.runtime.staticCompositionLocalOf

val LocalLocationProvider = staticCompositionLocalOf<LocationProvider> {
    error("No LocationProvider provided")
}
