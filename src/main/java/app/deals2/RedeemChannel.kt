/*
 * Shows the item's redeem-channel string resource as an uppercased caption, full width with
 * horizontal padding and tinted with the theme's switch track colour.
 */
package app.deals2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.core.ui.spaceLarge
import app.ui.components.TextComposables
import theme.switchTrackColor

@Composable
fun LazyItemScope.RedeemChannel(item: RedeemChannelData) {
    // uppercase() is locale-invariant and is applied to the already-resolved string.
    TextComposables.showCaptionText(
        text = stringResource(item.text).uppercase(),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = spaceLarge),
        color = MaterialTheme.colorScheme.switchTrackColor(),
    )
}
