/*
 * Shares the NavHostController with Compose code through a static composition local; reading it
 * without a provider throws IllegalStateException.
 */
package app.navigation5

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.navigation.NavHostController

val LocalNavController: ProvidableCompositionLocal<NavHostController> =
    staticCompositionLocalOf {
        defaultLocalNavController()
    }

private fun defaultLocalNavController(): NavHostController {
    error("No LocalNavController provided")
}
