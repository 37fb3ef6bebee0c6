/*
 * Provides the enclosing AnimatedVisibilityScope, which is null by default, so composables outside
 * animated content must cope without one.
 */
package app.navigation.locals

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

internal object NullableStateLocals {
    val localNullableState: ProvidableCompositionLocal<AnimatedVisibilityScope?> =
        compositionLocalOf { null }
}
