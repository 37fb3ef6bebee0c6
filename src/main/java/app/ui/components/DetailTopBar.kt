/*
 * Lays out a detail screen's top bar as one row. A close button always comes first, the caller's
 * title takes the remaining width, and share and favourite buttons follow only when their flags
 * are set. Whether the bar sits in a bottom sheet decides both its colour and whether it may cast
 * a shadow. Every action is handed back to the caller through the click callbacks; the bar keeps
 * no state.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.core.ui.StringIds
import app.core.ui.spaceLarge
import app.core.ui.spaceSmall

object DetailTopBar {
    /**
     * A detail screen's top bar: close, the caller's title, then share and favourite when shown.
     * It lifts off the content while the title shows; in a bottom sheet it has no background.
     */
    @Composable
    fun Content(
        modifier: Modifier = Modifier,
        showTitle: Boolean = false,
        isInBottomSheet: Boolean = false,
        isShareVisible: Boolean = false,
        isFavoriteVisible: Boolean = false,
        onCloseClick: () -> Unit = {},
        onShareClick: () -> Unit = {},
        onFavoriteClick: () -> Unit = {},
        title: @Composable () -> Unit,
    ) {
        // In a bottom sheet the bar is transparent and never elevated, even with showTitle, so the
        // sheet's own surface shows through. Elsewhere the 4 dp shadow appears only while
        // showTitle is true.
        Surface(
            modifier = modifier,
            color = if (isInBottomSheet) Color.Transparent else MaterialTheme.colorScheme.surface,
            shadowElevation = if (showTitle && !isInBottomSheet) 4.dp else 0.dp,
        ) {
            // spacedBy puts a small gap between neighbouring children; hidden buttons are not
            // composed, so they take no gap.
            Row(
                modifier = Modifier.padding(horizontal = spaceLarge, vertical = spaceSmall),
                horizontalArrangement = Arrangement.spacedBy(spaceSmall),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Only the close icon gets a content description, taken from the string resources.
                // The share and favourite icons pass null.
                RoundIconButtons.RoundIconButton(
                    icon = { Icon(Icons.Default.Close, stringResource(StringIds.close)) },
                    onClick = onCloseClick,
                )
                // weight(1f) gives the title all the space the buttons leave. With share and
                // favourite hidden, the title stretches to the row's end.
                Box(Modifier.weight(1f)) { title() }
                if (isShareVisible) {
                    RoundIconButtons.RoundIconButton(icon = { Icon(Icons.Default.Share, null) }, onClick = onShareClick)
                }
                if (isFavoriteVisible) {
                    // The favourite icon is always the outlined heart; no favourite state is
                    // passed in that could change it.
                    RoundIconButtons.RoundIconButton(icon = { Icon(Icons.Default.FavoriteBorder, null) }, onClick = onFavoriteClick)
                }
            }
        }
    }
}
