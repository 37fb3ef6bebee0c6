/*
 * Fades one full-width caption line in and out depending on whether the given text has any visible
 * characters, and draws it in the surface foreground colour with the caption typography.
 */
package app.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.Typography

object AnimatedText {
    @Composable
    fun drawAnimatedText(
        text: String?,
        modifier: Modifier = Modifier,
    ) {
        // Null, empty and whitespace-only strings all count as no value, so the caption fades out
        // instead of showing an empty line.
        val hasValue = text != null && text.isNotBlank()

        // Shown only while the text is not blank
        AnimatedVisibility(
            visible = hasValue,
            modifier = modifier,
            enter = fadeIn(),
            exit = fadeOut(),
            content = {
                val displayText = text ?: ""

                val textModifier = Modifier
                    .fillMaxWidth()

                Text(
                    text = displayText,
                    modifier = textModifier,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = Typography.captionStyle(MaterialTheme.typography),
                )
            },
        )
    }
}
