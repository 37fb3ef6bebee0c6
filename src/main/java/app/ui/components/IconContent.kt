/*
 * Draws a drawable resource id as a Material 3 icon, with a null description marking it
 * decorative.
 */
package app.ui.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

@Composable
internal fun IconContent(
    iconRes: Int,
) {
    Icon(
        painter = painterResource(iconRes),
        contentDescription = null,
    )
}
