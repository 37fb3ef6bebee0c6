/*
 * Draws a clickable action card: a ring image at a fixed aspect ratio, a spacer, then a text
 * label, with one extra invisible title line when enabled. Button hands the modifier, an 8 dp
 * rounded shape and the click handler to ContentContainer.ContentWithModifier. Inside that content
 * lambda it builds an ActionButtonContent from width and enabled and calls drawContent, which lays
 * out the column.
 */
package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.core.ui.DrawableIds
import app.core.ui.R
import app.core.ui.FixedHeightSpacer
import app.core.ui.spaceMedium
import theme.panelContainer
import theme.panelContent

/**
 * カード型のアクションボタン。
 */
object ActionButton2 {

    /**
     * width goes straight to aspectRatio, which is width over height: with the default 1.2, a card
     * 120 dp wide gets a ring area 100 dp tall.
     */
    @Composable
    fun Button(
        modifier: Modifier = Modifier,
        width: Float = 1.2f,
        enabled: Boolean = true,
        onClick: () -> Unit
    ) {
        ContentContainer.ContentWithModifier(
            modifier = modifier,
            shape = RoundedCornerShape(8.dp),
            onClick = onClick
        ) {
            // A new ActionButtonContent is built each time this lambda recomposes; it holds only
            // the two values passed in.
            ActionButtonContent(width, enabled).drawContent(this)
        }
    }

    private class ActionButtonContent(
        private val width: Float,
        private val enabled: Boolean
    ) {
        @Composable
        fun drawContent(columnScope: ColumnScope) {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                ProgressRing.Composable(
                    DrawableIds.placeholder,
                    Modifier.fillMaxWidth().aspectRatio(width),
                    background = MaterialTheme.colorScheme.panelContainer,
                    tint = MaterialTheme.colorScheme.panelContent
                )
                FixedHeightSpacer(spaceMedium)
                // When enabled, the transparent title line and its trailing spacer add one title
                // line plus spaceMedium of height. When disabled, the label sits right under the
                // first spacer, so the card is shorter by that amount.
                if (enabled) {
                    // Invisible line that keeps the height of a shown text line
                    TextComposables.showTitleText(
                        "HIDDEN",
                        Modifier.padding(horizontal = spaceMedium).alpha(0f)
                    )
                    FixedHeightSpacer(spaceMedium)
                }
                TextComposables.showBodyText(
                    stringResource(R.string.action_label),
                    Modifier.padding(horizontal = spaceMedium)
                )
            }
        }
    }
}
