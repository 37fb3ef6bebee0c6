/*
 * Renders the card for a pending item as a top-aligned column: the activation end date, then the
 * activation start date, each only when present, followed by an action button. The caller controls
 * the button through isVisible, enabled and onClick, and because enabled defaults to false the
 * button stays disabled unless the caller turns it on.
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
fun BrivaRoInfoCard(
    data: PendingBrivaRoData,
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
        // The end date is drawn before the start date, and a null date simply leaves out its line.
        data.activationUntil?.let { activationUntil ->
            showActivationUntil(activationUntil)
        }

        data.activationFrom?.let { activationFrom ->
            showActivationFrom(activationFrom)
        }


        // The button is only shown while no activation start is set
        if (isVisible && data.activationFrom == null) {
            ButtonComposables.smallButton(
                stringResource(Strings.pendingPassActionLabel),
                enabled = enabled,
                onClick = onClick
            )
        }

    }
}
