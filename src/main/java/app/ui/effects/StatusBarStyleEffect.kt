/*
 * While composed, forces light or dark status bar icons by re-enabling edge-to-edge with
 * transparent scrims and a fixed dark-mode answer. On dispose, it can switch back to the system
 * theme.
 */
package app.ui.effects

import android.content.res.Resources
import android.graphics.Color
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.platform.LocalContext
import app.core.ui.findActivity

@Composable
fun applyStatusBarStyle(
    darkMode: Boolean = isSystemInDarkTheme(),
    restore: Boolean = false,
) {
    val context = LocalContext.current
    // If the context chain has no ComponentActivity, nothing is applied and no effect is
    // registered.
    val activity = context.findActivity() as? ComponentActivity ?: return
    val systemDarkMode = isSystemInDarkTheme()

    DisposableEffect(darkMode, activity, systemDarkMode) {
        setActivityDarkMode(activity, darkMode)
        object : DisposableEffectResult {
            override fun dispose() {
                // Restores only when asked to and when the forced mode differs, for example when
                // darkMode is true on a light system.
                if (restore && darkMode != systemDarkMode) {
                    setActivityDarkMode(activity, systemDarkMode)
                }
            }
        }
    }
}

private fun setActivityDarkMode(activity: ComponentActivity, darkMode: Boolean) {
    activity.enableEdgeToEdge(
        statusBarStyle = SystemBarStyle.auto(
            lightScrim = Color.TRANSPARENT,
            darkScrim = Color.TRANSPARENT,
            detectDarkMode = { _: Resources -> darkMode },
        ),
    )
}
