/*
 * Draws a translucent full-width strip exactly as tall as the status bar inset, filled with a
 * colour, by default the theme background, at a given alpha. The caller's modifier is chained
 * after the fixed width and height, so it can add to that size or override it. Tonal elevation is
 * applied only when isDarkTheme() returns true, and shadow elevation is always zero.
 */
package app.ui.components

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.core.ui.isDarkTheme

@SuppressLint("Range")
object GradientOverlay {

    /**
     * The alpha argument replaces the colour's own alpha through copy, so a fully opaque theme
     * colour becomes 80 percent opaque by default.
     */
    @Composable
    fun drawGradientBox(
        modifier: Modifier = Modifier,
        color: Color = MaterialTheme.colorScheme.background,
        alpha: Float = .8f,
        darkTonalElevation: Dp = 0.dp,
    ){


        // The status bar's top inset, converted to dp; when the window reports no status bar inset
        // this is zero and the strip collapses to zero height.
        val statusBarHeight: Dp = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()

        // Gradient overlay box
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .height(statusBarHeight)
                .then(modifier),
            color=color.copy(alpha=alpha),
            tonalElevation= if (isDarkTheme()) darkTonalElevation else 0.dp,
            shadowElevation=0.dp,
            content = TabRowComposables.emptyContent
        )
    }

}
