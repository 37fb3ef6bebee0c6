/*
 * Exposes the Material colour scheme under the app's Theme object.
 */
package app.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/** The current theme's values. */
object Theme {
    val colors: ColorScheme
        /**
         * A read-only composable getter: it can be called only from composition and writes no
         * composition state.
         */
        @Composable @ReadOnlyComposable get() = MaterialTheme.colorScheme
}
