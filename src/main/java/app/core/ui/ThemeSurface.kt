package app.core.ui

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTonalElevationEnabled
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import theme.cornerRadii
import theme.darkColors
import theme.lightColors
import theme.typographyScale

/**
 * Applies the Material theme with the app's colors, shapes and typography.
 */
object ThemeSurface {
    /**
     * Applies the app theme to the given content.
     *
     * @param darkTheme Whether to use dark theme colors.
     * @param content Composable content to be themed.
     */
    @Composable
    fun ThemedContent(
        darkTheme: Boolean = isDarkTheme(),
        content: @Composable () -> Unit
    ) {
        // darkTheme defaults to isDarkTheme(), which reads the mode from AppTheme. Outside
        // AppTheme the mode is Inherit and the system setting decides.
        val colorScheme = if (darkTheme) {
            darkColors
        } else {
            lightColors
        }
        MaterialTheme(
            colorScheme = colorScheme,
            shapes = cornerRadii,
            typography = typographyScale
        ) {
            // Descendants receive the same darkTheme flag that chose the palette, so both stay in
            // agreement.
            CompositionLocalProvider(
                LocalTonalElevationEnabled provides darkTheme,
                LocalContentColor provides colorScheme.onSurface
            ) {
                content()
            }
        }
    }
}
