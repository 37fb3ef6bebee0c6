/*
 * Keeps one reusable loading block: a full-width box in the theme background color with a progress
 * bar centered in it.
 */
package app.map.sheet

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.components.OcmProgressIndicators

internal object ComposableHolder {
    /**
     * The AnimatedVisibilityScope receiver lets this be passed straight as AnimatedVisibility
     * content; the block never uses it.
     */
    val content: @Composable (AnimatedVisibilityScope.() -> Unit) = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.background),
            contentAlignment = Alignment.Center,
        ) {
            OcmProgressIndicators.ProgressBar()
        }
    }
}
