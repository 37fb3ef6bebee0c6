package app.ui.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.core.ui.spaceLarge
import app.core.ui.spaceSmall
import app.ui.components.RedeemButton

@Composable
fun toggleDemo() {
    Column(
        modifier = Modifier.padding(spaceSmall, spaceLarge),
        verticalArrangement = Arrangement.spacedBy(spaceSmall),
    ) {
        // The first two calls leave isLighter at its default. The last two pass false explicitly,
        // so both forms can be compared for each enabled state.
        RedeemButton.renderButton(true)
        RedeemButton.renderButton(false)
        RedeemButton.renderButton(isEnabled = true, isLighter = false)
        RedeemButton.renderButton(isEnabled = false, isLighter = false)
    }
}
