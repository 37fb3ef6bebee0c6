package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.core.ui.DrawableIds
import androidx.compose.material3.Icon
import androidx.compose.ui.res.painterResource

/**
 * Utility for rendering one of two drawable icons.
 */
object ThemedIcon {
    /**
     * Display one of two drawable icons based on index.
     * @param index 0 selects the first icon, any other value the second
     * @param modifier Modifier for sizing/spacing
     */
    @Composable
    fun drawThemedIcon(index: Int, modifier: Modifier = Modifier) {
        // Only index 0 picks the first drawable; negative or large values fall through to the
        // second, so no index is rejected.
        Icon(
            painter = painterResource(id = if (index == 0) DrawableIds.themedIconFirst else DrawableIds.themedIconSecond),
            contentDescription = null,
            modifier = modifier
        )
    }
}
