/*
 * Composable that renders a fallback message card from the resource IDs held in
 * TeaserFallbackItemData and passes the click on as the card's action.
 */
package app.teaser

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.components.FallbackContent

@Composable
fun TeaserFallbackItem(
    data: TeaserFallbackItemData,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    Box(modifier = modifier) {
        // Button text is resolved only when an ID is set; null passes no text. The caller's
        // modifier stays on the Box, while the content fills its width.
        FallbackContent.showFallback(
            headline = stringResource(data.headline),
            body = stringResource(data.body),
            modifier = Modifier.fillMaxWidth(),
            icon = painterResource(data.icon),
            actionButtonText = data.buttonText?.let { stringResource(it) },
            onAction = onClick
        )
    }
}
