/*
 * Holds two fixed composable lambdas: one fills its whole area with the theme background colour
 * inside an animated-visibility scope, and one renders the startup content from a default
 * ViewState for previews.
 */
package app.startup

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.startup.StartUpScreenViewModel.ViewState
import app.ui.theme.Theme

internal object ComposableSingletons {
    /**
     * Receiver lambda for AnimatedVisibility content; it draws only a full-size box in the theme
     * background colour.
     */
    val animatedVisibilityContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(Modifier.fillMaxSize().background(Theme.colors.background))
    }

    /**
     * Builds a fresh default ViewState on each invocation, so the preview shows the initial load
     * state and first text label.
     */
    val previewContent: @Composable () -> Unit = {
        renderStartupContent(ViewState())
    }
}
