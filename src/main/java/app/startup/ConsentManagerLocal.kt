/*
 * Composition local for ConsentManager; reading it without a provider fails through error().
 */
package app.startup

import androidx.compose.runtime.staticCompositionLocalOf
import app.consent.ConsentManager

val consentManagerLocal = staticCompositionLocalOf<ConsentManager> { createMissingConsentManager() }

private fun createMissingConsentManager(): ConsentManager {
    error("No ConsentManager provided")
}
