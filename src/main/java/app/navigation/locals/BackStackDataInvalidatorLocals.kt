/*
 * Gives composables the BackStackDataInvalidator; reading it with no provider throws
 * IllegalStateException through error.
 */
package app.navigation.locals

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

internal object BackStackDataInvalidatorLocals {
    val localBackStackDataInvalidator: ProvidableCompositionLocal<BackStackDataInvalidator> =
        compositionLocalOf { error("No BackStackDataInvalidator provided") }
}
