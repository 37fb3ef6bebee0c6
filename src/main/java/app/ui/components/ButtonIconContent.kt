/*
 * Wraps an optional drawable resource id and a click callback; Content draws that drawable as an
 * icon inside a Material IconButton that calls the callback when pressed.
 */
package app.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

class ButtonIconContent(
    private val iconRes: Int?,
    private val onClick: () -> Unit
) {

    /**
     * The Content-function of the [ButtonIconContent].
     */
    @Composable
    fun Content() {
        // With a null iconRes nothing is emitted, not even an empty clickable button.
        iconRes?.let {
            IconButton(onClick = onClick ) {
                Icon(
                    painter = painterResource(id = it),
                    contentDescription = null,
                    modifier = Modifier.size(ListComponents.spacing)
                )
            }
        }
    }
}
