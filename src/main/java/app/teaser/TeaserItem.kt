/*
 * Shows a teaser card whose pulse scale depends on where the card sits vertically in the window.
 * Each layout pass stores the card's vertical center in a float state. rememberCenterOffset turns
 * that value into a derived state, measured against the middle of the content area plus the bottom
 * padding. The card reads this value through a lambda.
 */
package app.teaser

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import app.compose.support.ShowTeaser
import app.compose.support.bottomPaddingDp
import app.compose.support.contentHeightDp
import app.ui.components.TeaserCard

@Composable
fun TeaserItem(
    data: TeaserItemData,
    modifier: Modifier = Modifier,
    onClick: (Teaser) -> Unit = {},
) {
    // Starts at 0 until the first layout pass reports a position, which makes the offset 1.
    val teaserVerticalCenterInWindowBoundsPx = remember { mutableFloatStateOf(0f) }
    val centerOffset = rememberCenterOffset(teaserVerticalCenterInWindowBoundsPx)
    ShowTeaser(teaser = data.teaser)
    TeaserCard.showTeaser(
        teaser = data.teaser,
        modifier = modifier.onGloballyPositioned { coordinates ->
            teaserVerticalCenterInWindowBoundsPx.floatValue = coordinates.boundsInWindow().center.y
        },
        pulseScale = { centerOffset.value },
        onTeaserClick = onClick
    )
}

// Relative offset of the teaser's vertical center from the content center, clamped to [-1, 1]
@Composable
private fun rememberCenterOffset(teaserVerticalCenterInWindowBoundsPx: MutableFloatState): State<Float> {
    val density = LocalDensity.current
    val contentHeight = contentHeightDp()
    val bottomPadding = bottomPaddingDp()
    // Recomputed only when content height or bottom padding changes; for example, 600dp height and
    // 50dp padding give 350dp, which is then converted to pixels.
    val centerOffsetPx = remember(contentHeight, bottomPadding) {
        with(density) { (contentHeight / 2 + bottomPadding).roundToPx() }
    }
    return remember(centerOffsetPx, teaserVerticalCenterInWindowBoundsPx) {
        // Example with a 700 px offset: a card centered at 350 px gives 0.5, at 700 px gives 0,
        // and at 1750 px gives -1.5, which is clamped to -1.
        derivedStateOf {
            ((centerOffsetPx.toFloat() - teaserVerticalCenterInWindowBoundsPx.floatValue) / centerOffsetPx.toFloat())
                .coerceIn(-1f, 1f)
        }
    }
}
