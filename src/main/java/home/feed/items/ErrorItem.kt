/*
 * Renders an error item as full-width fallback content, reading the headline, body, icon and
 * optional button text from its mode. The click callback becomes the fallback's action.
 */
package home.feed.items

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.components.FallbackContent

@Composable
fun ErrorItem(
    data: ErrorItemData,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    Box(
        modifier = modifier
    ) {
        FallbackContent.showFallback(
            headline = stringResource(id = data.mode.headline),
            body = stringResource(id = data.mode.body),
            icon = painterResource(id = data.mode.icon),
            actionButtonText = data.mode.buttonText?.let { stringResource(id = it) },
            onAction = onClick,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
