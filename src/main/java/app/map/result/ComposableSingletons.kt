/*
 * Holds two composable lambdas as properties of a single object, so each is built once: one shows
 * the plain result sheet preview, the other centers a full-width info badge without a chevron.
 */
package app.map.result

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.core.ui.DrawableIds
import app.core.ui.StringIds
import app.ui.components.InfoBadge

internal object ComposableSingletons {
    public val plainPreviewContent: @Composable () -> Unit = {
        PreviewResultSheet()
    }
    public val buttonDemoPreviewContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // The title goes in as a string id, but the subtitle is resolved here with
            // stringResource, so this call must stay inside the composable lambda.
            InfoBadge.renderBadge(
                circleIcon = DrawableIds.badgeCircleIcon,
                badgeIcon = DrawableIds.badgeIcon,
                titleText = StringIds.badgeTitle,
                modifier = Modifier.fillMaxWidth(),
                subtitleText = stringResource(
                    id = StringIds.badgeSubtitle,
                ),
                showChevron = false,
            )
        }
    }
}
