package app.deals2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.deals4.IDeal
import app.ui.components.ChannelSelector
import app.strings.Strings

@Composable
fun LazyItemScope.RedeemChannelSelection(
    item: RedeemChannelSelectionData,
    onRedeemChannelSelect: (IDeal.Channel) -> Unit,
) {
    val atStoreText = stringResource(Strings.onSiteChannel)
    val onlineText = stringResource(Strings.onlineChannel)
    // Rebuilt only when the localized labels change, so options stay the same instances across
    // recompositions.
    val options = remember(atStoreText, onlineText) {
        listOf(
            ChannelSelector.ChannelOption(atStoreText, IDeal.Channel.OnSite),
            ChannelSelector.ChannelOption(onlineText, IDeal.Channel.Online),
        )
    }
    // A channel matching neither option falls back to the last one, Online.
    val selectedOption = options.firstOrNull { it.channel == item.selectedRedeemChannel } ?: options.last()
    // Remembered per callback so the selector does not receive a new lambda on every
    // recomposition.
    val onSelectCallback = remember(onRedeemChannelSelect) {
        { option: ChannelSelector.ChannelOption -> onRedeemChannelSelect(option.channel as IDeal.Channel) }
    }
    ChannelSelector.Selector(
        options = options,
        selectedOption = selectedOption,
        modifier = Modifier.fillMaxWidth(),
        onSelect = onSelectCallback
    )
}
