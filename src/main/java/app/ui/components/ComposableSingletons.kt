/*
 * Holds composable lambdas as fixed values, so each reference gets the same instance. lambda5 is
 * the only one that draws anything: a full-width row in the theme's error colour with a delete
 * icon at its start edge, written as content for an AnimatedVisibility block.
 */
package app.ui.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.core.ui.DrawableIds
import app.core.ui.isDarkTheme
import app.core.ui.spaceHuge

internal object ComposableSingletons {
    val lambda1: @Composable () -> Unit = @Composable {}
    val lambda2: @Composable () -> Unit = @Composable {}
    val lambda3: @Composable () -> Unit = @Composable {}
    val lambda4: @Composable () -> Unit = @Composable {}
    /**
     * Its receiver is AnimatedVisibilityScope, so it can only be passed where that scope is
     * supplied. The padding puts spaceHuge on both horizontal sides of the row.
     */
    val lambda5: @Composable (AnimatedVisibilityScope.() -> Unit) = @Composable {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.error)
                .padding(horizontal = spaceHuge),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The tint is primary in dark theme and onSurface otherwise. contentDescription gives
            // screen readers a label for the icon.
            Icon(
                painter = painterResource(DrawableIds.deleteIcon),
                contentDescription = "Delete message",
                tint = if (isDarkTheme()) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface
            )
        }
    }
    val lambda6: @Composable () -> Unit = @Composable {}
}
