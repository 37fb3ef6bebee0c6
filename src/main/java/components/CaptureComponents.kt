/*
 * Builds the action areas under the crop and review screens. Both go through ActionColumn, which
 * places a centred message above a row of two buttons: an outlined secondary button and a filled
 * primary button whose label is followed by an icon from ButtonContent. Only the crop variant has
 * a loading state, in which a spinner replaces the primary label and icon.
 */
package components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * spacingSmall sets the gap between the two buttons and between a label and its icon;
 * spacingMedium sets the gap between message and buttons; PaddingMedium sets the padding around
 * the whole area.
 */
val spacingSmall: Dp = 8.dp
val spacingMedium: Dp = 16.dp
val PaddingMedium: Dp = 16.dp

/** The crop screen's action area: a message, the continue button (with a spinner while loading) and back. */
@Composable
fun ContinueButton(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    text: String,
    secondaryText: String,
    message: String,
    onClick: () -> Unit,
    onBack: () -> Unit,
    @DrawableRes icon: Int,
) {
    ActionColumn(modifier, message) {
        Row(horizontalArrangement = Arrangement.spacedBy(spacingSmall)) {
            // Back stays enabled while loading, so the user can leave while the action runs.
            OutlinedButton(onClick = onBack) { Text(secondaryText) }
            // Disabled while loading, so onClick is not called again until isLoading turns false.
            Button(onClick = onClick, enabled = !isLoading) {
                if (isLoading) CircularProgressIndicator(Modifier.size(20.dp)) else ButtonContent(text, icon)
            }
        }
    }
}

/** The review screen's action area: a message, retry and continue. */
@Composable
fun ReviewActions(
    modifier: Modifier = Modifier,
    continueText: String,
    retryText: String,
    messageText: String,
    continueAction: () -> Unit,
    retryAction: () -> Unit,
    @DrawableRes continueIcon: Int,
) {
    ActionColumn(modifier, messageText) {
        Row(horizontalArrangement = Arrangement.spacedBy(spacingSmall)) {
            OutlinedButton(onClick = retryAction) { Text(retryText) }
            // Continue is always enabled, so every tap calls continueAction again.
            Button(onClick = continueAction) { ButtonContent(continueText, continueIcon) }
        }
    }
}

@Composable
private fun ActionColumn(modifier: Modifier, message: String, buttons: @Composable () -> Unit) {
    Column(
        modifier = modifier.padding(PaddingMedium),
        verticalArrangement = Arrangement.spacedBy(spacingMedium, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The message fills the width, so TextAlign.Center centres each line across the whole
        // column.
        Text(message, Modifier.fillMaxWidth(), style = MaterialTheme.typography.body1, textAlign = TextAlign.Center)
        buttons()
    }
}

/**
 * Called inside a Button, whose content is a row, so the label and the icon sit side by side.
 */
@Composable
private fun ButtonContent(text: String, @DrawableRes icon: Int) {
    Text(text)
    // The icon has no description because the label beside it already names the action.
    Icon(painterResource(icon), contentDescription = null, modifier = Modifier.padding(start = spacingSmall).size(18.dp))
}
