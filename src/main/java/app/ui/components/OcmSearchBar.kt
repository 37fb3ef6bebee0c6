/*
 * Draws a search bar that only displays and never takes typed input. It is a pill-shaped surface
 * holding a leading icon, the placeholder on one line and a trailing icon button. There is no
 * query state and no text field. All interaction leaves through two callbacks: onClick for a tap
 * on a read-only bar, and onTrailingIconClick for the button.
 */
package app.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.core.ui.spaceSmall
import theme.fieldBackground

object OcmSearchBar {

    /**
     * A pill-shaped search bar showing its placeholder between a leading icon and a trailing icon
     * button. A read-only bar takes no input: a tap anywhere else on it calls [onClick].
     */
    @Composable
    fun SearchBar(
        @DrawableRes leadingIcon: Int,
        @DrawableRes trailingIcon: Int,
        @StringRes trailingIconContentDescription: Int,
        modifier: Modifier = Modifier,
        placeholder: String = "",
        onTrailingIconClick: () -> Unit = {},
        readOnly: Boolean = false,
        onClick: () -> Unit = {},
    ) {
        // The corners are set to 100 percent and are capped at half the shorter side, so both ends
        // are full semicircles at any height.
        val shape = RoundedCornerShape(100)
        // heightIn with min 48 dp means the bar never gets shorter than 48 dp but can grow taller,
        // for example with larger text.
        Surface(
            modifier = modifier.heightIn(min = 48.dp),
            shape = shape,
            color = MaterialTheme.colorScheme.fieldBackground,
        ) {
            // When readOnly is false, the clickable is disabled and the row ignores taps. The
            // trailing button is then the only part that reacts.
            Row(
                modifier = Modifier.fillMaxWidth().clickable(enabled = readOnly, onClick = onClick),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The leading icon is decorative, with a null description. It has 12 dp before it
                // and a small gap before the text.
                Icon(
                    painter = painterResource(leadingIcon),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 12.dp, end = spaceSmall),
                )
                // weight(1f) gives the placeholder the space between the icons and keeps the
                // button at the end. maxLines 1 cuts off long text.
                Text(
                    text = placeholder,
                    modifier = Modifier.weight(1f),
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // The IconButton handles its own taps, so on a read-only bar a tap here calls
                // onTrailingIconClick and not onClick.
                IconButton(onClick = onTrailingIconClick) {
                    Icon(
                        painter = painterResource(trailingIcon),
                        contentDescription = stringResource(trailingIconContentDescription),
                    )
                }
            }
        }
    }
}
