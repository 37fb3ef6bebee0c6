/*
 * Lays out the camera controls as one row of three evenly spaced parts: an auto-detection toggle
 * with its label, the capture button, and a torch toggle with its label. Orientation picks the
 * margins: in portrait a side margin is taken from the width before sizing the labels, and in
 * landscape the row gets vertical padding instead. Each label is one third of the remaining width.
 * The side controls are hidden through enabledAlpha rather than removed, so the row keeps its
 * spacing. Every action goes back to the caller through the three click lambdas.
 */
package app.camera

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
fun CameraControls(
    modifier: Modifier,
    autoDetectionEnabled: Boolean,
    autoDetectionChecked: Boolean,
    captureEnabled: Boolean,
    torchOn: Boolean,
    captureProgress: Float? = null,
    torchEnabled: Boolean = true,
    onAutoDetectionStateChanged: () -> Unit,
    onCaptureButtonClick: () -> Unit,
    onTorchButtonClick: () -> Unit
) {
    val orientation = LocalConfiguration.current.orientation
    // Read at first composition only. The remember has no key, so the flag keeps that orientation
    // for as long as this composable stays in the composition.
    val isPortrait = remember { mutableStateOf(orientation == Configuration.ORIENTATION_PORTRAIT) }
    BoxWithConstraints(modifier = modifier) {
        val sectionMargin = remember(isPortrait.value) {
            if (isPortrait.value) AppTheme.spacing32 else 0.dp
        }
        val areaMargin = remember(isPortrait.value) {
            if (isPortrait.value) 0.dp else AppTheme.spacing32
        }
        // Keyed only on maxWidth, because sectionMargin follows isPortrait, which this remember
        // does not watch. In landscape the margin is 0dp, so a 600dp width gives 200dp per label.
        // In portrait, twice the margin comes off before the width is divided by three.
        val sectionWidth = remember(maxWidth) {
            (maxWidth - sectionMargin * 2) / 3
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = areaMargin),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The checked state goes in as the button's enabled argument. When
                // autoDetectionEnabled is false, the button is drawn fully transparent but still
                // takes its layout space.
                AutoDetectionButton(
                    modifier = Modifier.enabledAlpha(!autoDetectionEnabled),
                    enabled = autoDetectionChecked,
                    onClick = onAutoDetectionStateChanged
                )
                Text(
                    modifier = Modifier
                        .width(sectionWidth)
                        .enabledAlpha(!autoDetectionEnabled)
                        .padding(top = AppTheme.spacing8),
                    text = stringResource(id = R.string.auto_detection),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.body1
                )
            }
            // Manual capture is allowed only when the caller enables it and auto detection is not
            // checked. A null progress is passed through unchanged.
            CaptureButton(
                enabled = captureEnabled && !autoDetectionChecked,
                progress = captureProgress,
                onClick = onCaptureButtonClick
            )
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                TorchButton(
                    modifier = Modifier.enabledAlpha(!torchEnabled),
                    enabled = torchOn,
                    onClick = onTorchButtonClick
                )
                // The text follows torchOn, not torchEnabled, so the label still reads on or off
                // while it is hidden.
                Text(
                    modifier = Modifier
                        .width(sectionWidth)
                        .enabledAlpha(!torchEnabled)
                        .padding(top = AppTheme.spacing8),
                    text = stringResource(if (torchOn) R.string.torch_on else R.string.torch_off),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.body1
                )
            }
        }
    }
}

/**
 * The sense is inverted: true gives alpha 0, which is invisible, and false gives full opacity, so
 * callers pass the negation of their enabled flag. Only drawing changes, and the measured size
 * stays the same.
 */
fun Modifier.enabledAlpha(value: Boolean): Modifier = alpha(alpha = if (value) 0f else 1f)
