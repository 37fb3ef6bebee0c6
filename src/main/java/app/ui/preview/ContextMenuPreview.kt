/*
 * Shows a button that opens a three-item ContextMenu. A remembered boolean holds whether the menu
 * is open. The button's click sets it to true, the menu reads it through expanded, and onDismiss
 * sets it back to false, so opening and closing both go through that one value.
 */
package app.ui.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.core.ui.DrawableIds
import app.core.ui.spaceMedium
import app.ui.components.ButtonComposables
import app.ui.components.ContextMenu
import app.ui.components.ContextMenuItem

@Composable
fun contextMenuDemo() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(spaceMedium),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Box {
            // remember keeps the flag across recompositions; without it each recomposition would
            // reset it to false and the menu could not stay open.
            var expanded by remember { mutableStateOf(false) }
            ButtonComposables.defaultButton(
                text = "Show context menu M3",
                onClick = { expanded = true },
            )

            // Only the third item sets dividerAbove and an explicit onClick, which is empty; the
            // first two leave both at their defaults.
            ContextMenu(
                expanded = expanded,
                items = listOf(
                    ContextMenuItem(text = "Action 1", iconResId = DrawableIds.firstActionIcon),
                    ContextMenuItem(text = "Action 2", iconResId = DrawableIds.secondActionIcon),
                    ContextMenuItem(
                        text = "Action 3", iconResId = DrawableIds.thirdActionIcon, dividerAbove = true,
                        onClick = {}),
                ),
                onDismiss = { expanded = false },
            )
        }
    }
}
