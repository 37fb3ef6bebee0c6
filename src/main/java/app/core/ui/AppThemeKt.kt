package app.core.ui

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Default spacing values for UI elements. */
val spaceTiny = 4.dp
val spaceSmall = 8.dp
val spaceMedium = 12.dp
val spaceLarge = 16.dp
val spaceXLarge = 24.dp
val spaceXXLarge = 32.dp
val spaceHuge = 40.dp

/** Local composition for the selected theme mode. */
private val LocalThemeMode = compositionLocalOf { defaultThemeMode() }

/** Default theme mode for the app. */
private fun defaultThemeMode(): ThemeMode = ThemeMode.Inherit

/**
 * Adds a fixed width [Spacer] to the layout.
 *
 * @param width The width of the [Spacer].
 */
@Composable
fun FixedWidthSpacer(width: Dp) {
    Spacer(Modifier.width(width))
}

/**
 * Adds a fixed height [Spacer] to the layout.
 *
 * @param height The height of the [Spacer].
 */
@Composable
fun FixedHeightSpacer(height: Dp) {
    Spacer(Modifier.height(height))
}

/**
 * Root theme wrapper that applies color scheme and theme mode.
 *
 * @param themeMode The current theme mode.
 * @param content Composable content to be themed.
 */
@Composable
fun AppTheme(
    themeMode: ThemeMode,
    content: @Composable () -> Unit,
) {
    // Must wrap ThemedContent, since its darkTheme default reads LocalThemeMode.
    CompositionLocalProvider(LocalThemeMode provides themeMode) {
        ThemeSurface.ThemedContent(content = content)
    }
}

/**
 * @return True if the current theme is dark.
 */
@Composable
fun isDarkTheme(): Boolean =
    when (LocalThemeMode.current) {
        // This when has no else branch, so a new ThemeMode value must be mapped here before the
        // code compiles.
        ThemeMode.Light -> false
        ThemeMode.Dark -> true
        // Inherit follows the system setting. The local also defaults to Inherit when no AppTheme
        // is above.
        ThemeMode.Inherit -> isSystemInDarkTheme()
    }
