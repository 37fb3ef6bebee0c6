/*
 * Computes a pixel height from the screen height and the system bar insets. The value is
 * remembered until density, configuration or either inset changes.
 */
package map.composables

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

@Composable
internal fun rememberContentHeight(): Int {
    val localDensity = LocalDensity.current
    val localConfiguration = LocalConfiguration.current
    val statusBarPadding = WindowInsets.statusBars.asPaddingValues()
    val navBarPadding = WindowInsets.navigationBars.asPaddingValues()

    return remember(localDensity, localConfiguration, statusBarPadding, navBarPadding) {
        val statusBarPx = with(localDensity) { statusBarPadding.calculateTopPadding().toPx() }
        val navBarPx = with(localDensity) { navBarPadding.calculateBottomPadding().toPx() }
        // screenHeightDp is treated as excluding the system bars, so both insets are added back.
        // For example, 800 dp at density 2 with a 48 px status bar and a 96 px nav bar gives (1600
        // + 48 + 96) / 4 - 48 = 388 px.
        val screenHeightPx = with(localDensity) { (localConfiguration.screenHeightDp.dp).toPx() }
        // A quarter of the full height including system bars, minus the status bar
        ((screenHeightPx + statusBarPx + navBarPx) / 4f - statusBarPx).roundToInt()
    }
}
