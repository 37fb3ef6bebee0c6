/*
 * Renders a label from a string resource with the activation-from value inserted, and shows that
 * value in semibold by finding where it lands in the formatted text.
 */
package app.activation

import app.strings.Strings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import app.ui.components.TextComposables

@Composable
fun showActivationFrom(activationFrom: String) {
    val infoText = stringResource(Strings.activationFromText, activationFrom)
    // Keyed on the formatted text, so the styled string is rebuilt only when the value or the
    // resolved resource changes.
    val annotatedText = remember(infoText) {
        buildAnnotatedString {
            // indexOf takes the first match, so identical characters earlier in the template would
            // get the bold span instead.
            val start = infoText.indexOf(activationFrom)
            append(infoText)
            addStyle(
                style = SpanStyle(
                    fontWeight = FontWeight.SemiBold
                ),
                start = start,
                end = start + activationFrom.length
            )
        }
    }
    TextComposables.showLabelAnnotated(annotatedText)
}
