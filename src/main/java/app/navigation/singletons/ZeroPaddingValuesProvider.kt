/*
 * Supplies zero window insets so modal sheet content is laid out without system-bar padding.
 */
package app.navigation.singletons

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

internal object ZeroPaddingValuesProvider {
    @Composable
    fun zeroContentPadding(): WindowInsets {
        return WindowInsets(0.dp, 0.dp, 0.dp, 0.dp)
    }
}
