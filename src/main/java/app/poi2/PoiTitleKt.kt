/*
 * Lays out a title row with body text filling the free width, optionally followed by a like button
 * that is highlighted when the title is liked and that forwards clicks to the caller.
 */
package app.poi2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.paddingFromBaseline
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.components.LikeButtons
import app.ui.components.TextComposables
import theme.Typography

@Composable
fun showTitle(
    data: PoiTitleData,
    modifier: Modifier = Modifier,
    showButton: Boolean = false,
    onClick: () -> Unit = { },
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 gives the text all width the button leaves, so the button stays at the row's
        // end.
        TextComposables.showBodyText(data.text, modifier = Modifier.weight(1f))
        // The button is off by default, and the text then fills the whole row.
        if (showButton) {
            LikeButtons.OnSurface(
                highlighted = data.liked,
                // offset the button by half the font size from the baseline
                modifier = Modifier.paddingFromBaseline(top = Typography.titleStyle(MaterialTheme.typography).fontSize / 2),
                onClick = onClick,
            )
        }
    }
}
