/*
 * Collects map component previews: an empty state that delegates to the shared empty-state
 * preview, and a full-width, disabled badge built from shared string and drawable ids with a no-op
 * click handler.
 */
package app.map2

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import app.core.ui.DrawableIds
import app.core.ui.StringIds
import app.ui.components.EmptyStatePreviews
import app.ui.components.OcmBadge

object ComponentPreviews {

    val emptyContent: @Composable () -> Unit = {
        EmptyState()
    }

    val progressContent: @Composable () -> Unit = {
        OcmBadge(
            primaryText = StringIds.badgeText,
            icon = DrawableIds.badgeIcon,
            annotationIcon = DrawableIds.badgeAnnotationIcon,
            onClick = {},
            enabled = false,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/** The empty state: nothing to show, so it draws nothing. */
@Composable
private fun EmptyState() = EmptyStatePreviews.emptyPreview()
