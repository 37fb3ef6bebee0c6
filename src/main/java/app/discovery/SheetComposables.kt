/*
 * Supplies composables for a discovery action sheet. The handle content draws an ActionSheet whose
 * sheet content is a full-width badge, followed by a preview poi card sized from the screen width.
 * The two lambda values wrap the nested objects' functions, so passing sheetContentLambda to
 * ActionSheet renders SheetContent.
 */
package app.discovery

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.core.ui.DrawableIds
import app.core.ui.StringIds
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.ui.components.ActionSheet
import app.ui.components.AppBadge
import app.ui.components.PoiCards

object SheetComposables {
    /**
     * Exposed as values so they can be passed where a composable parameter is expected, as
     * sheetContent is below.
     */
    val sheetContentLambda: @Composable () -> Unit = @Composable {
        SheetContentLambda.SheetContent()
    }

    val sheetHandleLambda: @Composable () -> Unit = @Composable {
        SheetHandleLambda.HandleContent()
    }

    object SheetContentLambda {
        @Composable
        fun SheetContent() {
            Box(modifier = Modifier.fillMaxWidth()) {
                // The label is passed as a resource ID, while the content description is resolved
                // to text at composition.
                AppBadge.invoke(icon = DrawableIds.badgeIcon, color = DrawableIds.badgeColor, label = StringIds.badgeLabel, modifier = Modifier.fillMaxWidth(), contentDescription = stringResource(
                    StringIds.badgeContentDescription
                ), isSmallBadge = false)
            }
        }
    }

    object SheetHandleLambda {
        @Composable
        fun HandleContent() {
            ActionSheet.invoke(modifier = Modifier.fillMaxWidth(), state = false, isFabVisible = false, isGestureEnabled = true, sheetContent = SheetComposables.sheetContentLambda)
            val context = LocalConfiguration.current
            val windowWidthSize = context.screenWidthDp.dp
            // Half of the screen width left after two large spaces and one medium space. For a
            // 360dp screen this is (360dp − 2·spaceLarge − spaceMedium) / 2. It has no key, so it
            // is kept across recompositions.
            val poiCardWidth = remember {
                (windowWidthSize - spaceLarge * 2 - spaceMedium) / 2
            }
            PoiCards.previewMediumCardOverflow(modifier = Modifier.width(poiCardWidth))
        }
    }
}
