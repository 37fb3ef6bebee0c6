/*
 * Places two composable slots side by side in a padded, full-width row. The first slot takes all
 * remaining width, and the second is sized to its content.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.core.ui.spaceSmall

@Composable
private fun ColumnScope.TwoSlotCard(
    first: @Composable ColumnScope.() -> Unit,
    second: @Composable ColumnScope.() -> Unit
) {
    // IntrinsicSize.Min sets the row's height to the largest minimum intrinsic height among its
    // children, measured before layout, and both slots are centered vertically within it.
    Row(
        modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .padding(spaceSmall),
        horizontalArrangement = Arrangement.spacedBy(spaceSmall),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the first slot take the width left after the second column and the
        // spacing are measured.
        Column(modifier = Modifier.weight(1f)) {
            first()
        }
        Column(
            modifier = Modifier
        ) {
            second()
        }
    }
}
