package app.core.ui

import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import theme.AppColors
import app.theme.AppTypography
import theme.CornerRadii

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
            AppColors.getDarkColors()
        } else {
            AppColors.getLightColors()
        }
        MaterialTheme(
            colors = colorScheme,
            shapes = CornerRadii.getCornerRadii(),
            typography = AppTypography.getTypographyScale()
        ) {
            // Descendants receive the same darkTheme flag that chose the palette, so both stay in
            // agreement.
            CompositionLocalProvider(
                y0.t_2.g() provides darkTheme,
                LocalContentColor provides colorScheme.H()
            ) {
                content()
            }
        }
    }
}
