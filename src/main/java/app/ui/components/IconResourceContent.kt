/*
 * Holds an optional drawable resource id and draws it as a decorative icon, with no content
 * description, sized by ListComponents.spacing.
 */
package app.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

class IconResourceContent(
    private val iconRes: Int?
) {

    /**
     * The Content-function of the [IconResourceContent].
     */
    @Composable
    fun Content() {
        // When iconRes is null nothing is emitted, so the icon takes up no space in its parent.
        iconRes?.let {
            Icon(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier.size(ListComponents.spacing)
            )
        }
    }
}
