/*
 * Shows one inbox message as an article card. The card is wrapped in a swipe-to-dismiss container
 * only when the message is deletable. An end-to-start swipe calls onDismiss and is accepted, while
 * any other direction is rejected.
 */
package app.listitems

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.components.ListComponents

@Composable
fun InboxMessageItem(
    data: InboxMessageItemData, modifier: Modifier = Modifier,
    onClick: (InboxMessageItemData) -> Unit = {},
    onDismiss: (InboxMessageItemData) -> Unit = {},
) {
    // Returning false for any target other than EndToStart keeps the box in its settled position,
    // so the card snaps back.
    val state = rememberSwipeToDismissBoxState(
        confirmValueChange = {
            if (it == SwipeToDismissBoxValue.EndToStart) {
                onDismiss(data)
                true
            } else false
        },
        positionalThreshold = { it / 1.5f } // threshold is two thirds of the full swipe distance
    )
    // The card is kept as movable content keyed on title, date, body, image and opened, so it is
    // rebuilt only when one of these changes.
    val content = remember(data.title, data.date, data.body, data.imageUrl, data.opened) {
        movableContentOf {
            ListComponents.articleCard(
                data, data.id,
                title = data.title,
                date = data.date, body = data.body, modifier = Modifier.fillMaxWidth(),
                imageUrl = data.imageUrl, enabled = data.opened,
                onClick = onClick
            )
        }
    }

    // A message that cannot be deleted gets no swipe container, and the same content goes into a
    // plain Box that carries the modifier.
    if (data.deletable) {
        ListComponents.sliderSection(
            modifier = modifier,
            state = state,
            content = { content() }
        )
    } else {
        Box(modifier) {
            content()
        }
    }

}
