/*
 * Renders the card for a restricted item with the same layout as the pending card: activation end
 * date, then activation start date, each shown only when non-null, then an action button.
 */
package app.deals3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.activation.showActivationFrom
import app.activation.showActivationUntil
import app.strings.Strings
import app.ui.components.ButtonComposables

@Composable
fun restrictedBrivaRoCard(
    data: RestrictedBrivaRoData,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    isVisible: Boolean = true,
    onClick: () -> Unit = {}
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        data.activationUntil?.let { activationUntil ->
            showActivationUntil(activationUntil)
        }
        data.activationFrom?.let { activationFrom ->
            showActivationFrom(activationFrom)
        }

        // Unlike the pending card, the button does not depend on activationFrom; isVisible alone
        // decides, and enabled defaults to false, so the caller must enable it.
        if (isVisible) {
            ButtonComposables.smallButton(
                stringResource(Strings.restrictedPassActionLabel),
                enabled = enabled,
                onClick = onClick
            )
        }

    }
}
