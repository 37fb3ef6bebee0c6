/*
 * Shows a dropdown menu built from a list of ContextMenuItem entries and runs the tapped entry's
 * action after asking for dismissal. invoke owns the DropdownMenu and a coroutine scope bound to
 * the composition, and it passes both the scope and onDismiss to ContextMenuItems. Each item's
 * click launches a coroutine in that scope that dismisses, waits, then calls the item's handler.
 */
package app.ui.components

import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object ContextMenu {

    @Composable
    operator fun invoke(
        modifier: Modifier = Modifier,
        expanded: Boolean = false,
        offset: DpOffset = DpOffset(0.dp, 0.dp),
        items: List<ContextMenuItem> = emptyList(),
        onDismiss: () -> Unit = {}
    ) {
        // This scope is bound to the composition. If ContextMenu leaves composition during the
        // pause, the pending coroutine is cancelled and the item's action never runs.
        val scope = rememberCoroutineScope()

        DropdownMenu(
            expanded = expanded,
            onDismissRequest = onDismiss,
            modifier = modifier,
            offset = offset
        ) {
            ContextMenuItems(
                items = items,
                scope = scope,
                onDismiss = onDismiss
            ).drawItems()
        }
    }

    private class ContextMenuItems(
        private val items: List<ContextMenuItem>,
        private val scope: CoroutineScope,
        private val onDismiss: () -> Unit
    ) {
        @Composable
        fun drawItems() {
            // Items are drawn in list order. dividerAbove calls showSpacer just before its own
            // item, so setting the flag on the first item places it at the top of the menu.
            items.forEach { item ->
                if (item.dividerAbove) {
                    showSpacer()
                }
                DropdownMenuItem(
                    text = { ItemLabel(item).drawLabel() },
                    onClick = { launchAction(scope, onDismiss, item) },
                    leadingIcon = { ItemIcon(item).drawIcon() }
                )
            }
        }

        // Closes the menu first and runs the item's action after a short pause.
        private fun launchAction(
            scope: CoroutineScope,
            onDismiss: () -> Unit,
            item: ContextMenuItem
        ) {
            // Each tap launches its own coroutine. onDismiss runs before the 200 ms delay, and a
            // null onClick leaves dismissal as the only effect.
            scope.launch {
                onDismiss()
                delay(200L)
                item.onClick?.invoke()
            }
        }

        private class ItemIcon(private val item: ContextMenuItem) {
            @Composable
            fun drawIcon() {
                Icon(
                    painter = painterResource(item.iconResId),
                    contentDescription = ""
                )
            }
        }

        private class ItemLabel(private val item: ContextMenuItem) {
            @Composable
            fun drawLabel() {
                // Limits each label to one line and cuts longer text with an ellipsis.
                TextComposables.showButtonText(
                    text = item.text,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }

}
