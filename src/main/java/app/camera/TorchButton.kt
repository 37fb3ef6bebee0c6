/*
 * Shows a circular torch button whose icon and spoken description follow the enabled flag. The
 * button never changes enabled itself: each click only calls onClick. The caller must pass back
 * the new state for the icon to switch.
 */
package app.camera

import com.velrolio.dococ.sdk.ui.getSpacing8 as spacing8
import com.velrolio.dococ.sdk.ui.getSpacing24 as spacing24
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import camera.R
import com.velrolio.dococ.sdk.DocOcConfiguration

@Composable
fun TorchButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    onClick: () -> Unit,
) {
    // The same string serves as the icon's content description, so screen readers announce the
    // current torch state.
    val torchText = if (enabled) {
        stringResource(R.string.torch_enabled)
    } else {
        stringResource(R.string.torch_disabled)
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(spacing8),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        IconButton(
            onClick = onClick,
            modifier = Modifier.background(MaterialTheme.colors.primary, CircleShape),
        ) {
            Icon(
                painter = painterResource(
                    id = if (enabled) {
                        // The icon resource ids come from the shared DocOcConfiguration, looked up
                        // on each composition, and are passed to painterResource.
                        DocOcConfiguration.get().iconTorchEnabled
                    } else {
                        DocOcConfiguration.get().iconTorchDisabled
                    }
                ),
                contentDescription = torchText,
                tint = MaterialTheme.colors.onPrimary,
            )
        }
    }
}
