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
        // The first two calls pass the state positionally, the last two by name, so both forms can
        // be compared for each state.
        RedeemButton.renderButton(true)
        RedeemButton.renderButton(false)
        RedeemButton.renderButton(checked = true)
        RedeemButton.renderButton(checked = false)
    }
}
