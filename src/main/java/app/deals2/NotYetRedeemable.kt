/*
 * Renders the not-yet-redeemable notice as a lazy list row. The row is a rounded, chip-coloured
 * surface centred in a full-width, horizontally padded box, with the item's string resource shown
 * inside as a headline.
 */
package app.deals2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.core.ui.spaceLarge
import app.core.ui.spaceXLarge
import app.ui.components.MaterialButtons
import app.ui.components.TextComposables
import theme.chipBackground
import androidx.compose.foundation.shape.RoundedCornerShape

@Composable
fun LazyItemScope.NotYetRedeemable(item: NotYetRedeemableData) {
    // animateItem is only reachable because this function extends LazyItemScope, so the row must
    // be emitted from a lazy list item.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = spaceLarge)
            .animateItem(),
        contentAlignment = Alignment.Center,
    ) {
        MaterialButtons.Surface(
            Modifier.fillMaxSize(),
            shape = RoundedCornerShape(10.dp),
            backgroundColor = MaterialTheme.colorScheme.chipBackground(),
            contentColor = MaterialTheme.colorScheme.onPrimary,
        ) {
            // item.text is a string resource id, not literal text, and the extra vertical padding
            // sets the banner's height.
            TextComposables.showHeadlineResId(
                item.text,
                Modifier
                    .fillMaxSize()
                    .padding(horizontal = spaceLarge, vertical = spaceXLarge),
            )
        }
    }
}
