/*
 * Draws one square icon button filled with the theme's primary colour, showing the enabled or
 * disabled auto-detection icon taken from the DocOcConfiguration instance. Clicks go straight to
 * the caller's onClick, and the component keeps no state of its own, so the caller must pass a new
 * enabled value to change the icon.
 */
package app.camera

import com.velrolio.dococ.sdk.ui.getSpacing8 as spacing8
import com.velrolio.dococ.sdk.ui.getSpacing24 as spacing24
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.R
import com.velrolio.dococ.sdk.DocOcConfiguration

/**
 * The enabled flag only picks the icon; the button stays clickable whichever value it has.
 */
@Composable
fun AutoDetectionButton(
    modifier: Modifier = Modifier,
    // Selects the enabled or disabled icon
    enabled: Boolean = false,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(spacing8),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // RectangleShape keeps the primary fill square instead of following the button's default
        // shape.
        IconButton(
            onClick = onClick,
            modifier = Modifier
                .background(MaterialTheme.colors.primary, RectangleShape)
        ) {

            // The onPrimary tint keeps the icon readable on the primary background.
            Icon(
                painter = painterResource(
                    if (enabled)
                        DocOcConfiguration.instance.iconAutoDetectionEnabled
                    else
                        DocOcConfiguration.instance.iconAutoDetectionDisabled
                ),
                contentDescription = stringResource(R.string.auto_detection_on),
                tint = MaterialTheme.colors.onPrimary
            )
        }
    }
}
