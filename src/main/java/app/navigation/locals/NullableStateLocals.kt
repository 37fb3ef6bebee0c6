package app.navigation.locals

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import ui.NullableState

internal object NullableStateLocals {
    /**
     * Defaults to null, so reading without a provider never throws.
     */
    val localNullableState: ProvidableCompositionLocal<NullableState?> =
        compositionLocalOf { null }
}
