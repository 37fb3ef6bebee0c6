/*
 * Renders a two-tab selector for the on-site and online redeem channels. It marks the item's
 * current channel as selected and reports taps to the caller as a Deal.Channel.
 */
package app.deals2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.deals4.Deal
import app.ui.components.ChannelSelector
import app.strings.Strings

@Composable
fun LazyItemScope.RedeemChannelSelection(
    item: RedeemChannelSelectionData,
    onRedeemChannelSelect: (Deal.Channel) -> Unit,
) {
    val atStoreText = stringResource(Strings.onSiteChannel)
    val onlineText = stringResource(Strings.onlineChannel)
    // The list is rebuilt only when the localized labels change, so recompositions reuse the same
    // Item instances.
    val options = remember(atStoreText, onlineText) {
        listOf(
            ChannelSelector.Item(atStoreText, Deal.Channel.OnSite),
            ChannelSelector.Item(onlineText, Deal.Channel.Online),
        )
    }
    // Any channel other than OnSite or Online shows the Online tab as selected.
    val selectedOption = options.firstOrNull { it.data == item.selectedRedeemChannel } ?: options.last()
    // The cast holds because every option above carries a Deal.Channel as its data.
    val onSelectCallback = remember(onRedeemChannelSelect) {
        { option: ChannelSelector.Item -> onRedeemChannelSelect(option.data as Deal.Channel) }
    }
    ChannelSelector.TabRow(
        items = options,
        selectedItem = selectedOption,
        modifier = Modifier.fillMaxWidth(),
        onItemSelected = onSelectCallback
    )
}
